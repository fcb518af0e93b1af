// Stand-in for the cloud server's file upload (advice/uploadFile: the feedback's log archive, posted as
// multipart/form-data with the field "file" and the user id in a header): the file is
// kept on this machine under the stand-in's upload folder, and the answer's content is the path where
// the server keeps it (the feedback then names that path).
package com.mobile.standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class UploadRestStore {
    private static final File DIR = new File(System.getProperty("java.io.tmpdir"), "cloud-standin-uploads");

    private UploadRestStore() {
    }

    /** The answer to a multipart upload, or ret -1 when the body holds no file. */
    static JSONObject answer(String userId, String contentType, byte[] body) throws JSONException, IOException {
        int b = contentType.indexOf("boundary=");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = b < 0 ? null : "--" + contentType.substring(b + "boundary=".length()).replace("\"", "").trim();
        int name = boundary == null ? -1 : text.indexOf("filename=\"");
        if (name < 0) {
            return new JSONObject().put("ret", -1);
        }
        String fileName = new File(text.substring(name + 10, text.indexOf('"', name + 10))).getName();
        int start = text.indexOf("\r\n\r\n", name) + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        File dir = new File(DIR, userId == null || userId.isEmpty() ? "anonymous" : new File(userId).getName());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File kept = new File(dir, fileName);
        byte[] content = new byte[Math.max(0, end - start)];
        System.arraycopy(body, start, content, 0, content.length);
        Files.write(kept.toPath(), content);
        return new JSONObject().put("ret", 0).put("content", kept.getAbsolutePath());
    }
}
