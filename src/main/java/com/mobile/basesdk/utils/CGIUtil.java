/*
 * Builds CGI request paths by filling their <ID> placeholders with id values, wraps a single
 * string in a list, and converts between XML and annotated bean objects with XStream. Both
 * xmlToObject overloads join the string pieces of a JSONArray into one document. Each then builds
 * a fresh XStream, limits it through allowBeanTypes to the bean's types, registers the bean's
 * annotations and ignores unknown elements before parsing. Parse failures are printed and yield
 * null. objectToXml builds its own XStream and writes a bean back out as XML.
 */
package com.mobile.basesdk.utils;

import android.text.TextUtils;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.AnyTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;

public class CGIUtil {

    /**
     * Placeholder that getRealCGIPath swaps for id values; it holds no regex metacharacters, so
     * replaceFirst matches it literally.
     */
    private static final String REPLACE_ID = "<ID>";
    /**
     * Exact declaration that the titled xmlToObject removes from the joined text and puts back
     * once at the front; a declaration written with other quotes or casing is not matched.
     */
    private static final String XML_HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

    /************************************************************************************/

    /**
     * 获取字符串数组
     *
     * @param value
     * @return
     */
    public static ArrayList<String> getArrayValue(String value) {
        // Empty or null input gives null rather than an empty list, so callers must check before
        // use.
        if (TextUtils.isEmpty(value)) {
            BCLLog.e("TextUtils.isEmpty(content)");
            return null;
        }
        ArrayList<String> array = new ArrayList<>();
        array.add(value);
        return array;
    }

    /************************************************************************************/

    /**
     * 获取单id的cgi请求路径
     *
     * @param path     接口规范的cgi
     * @param idValue  id数值
     * @return
     */
    public static String getRealCGIPath(String path, String idValue) {
        if (TextUtils.isEmpty(path)) {
            BCLLog.e("TextUtils.isEmpty(path)");
            return "";
        }
        if (TextUtils.isEmpty(idValue)) {
            BCLLog.e("TextUtils.isEmpty(idValue)");
            return "";
        }
        // Only the first <ID> is filled; any further placeholders remain as they are.
        return path.replaceFirst(REPLACE_ID, idValue);
    }

    /**
     * 获取多id的cgi请求路径
     *
     * @param path     接口规范的cgi
     * @param idValues id数值组
     * @return
     */
    public static String getRealCGIPath(String path, ArrayList<String> idValues) {
        if (TextUtils.isEmpty(path)) {
            BCLLog.e("TextUtils.isEmpty(path)");
            return "";
        }
        if (idValues == null) {
            BCLLog.e("idValues == null");
            return "";
        }
        // Each non-empty id replaces the leftmost placeholder still present, in list order:
        // "/a/<ID>/b/<ID>" with ["1","2"] becomes "/a/1/b/2", while ["","2"] skips the empty id
        // and gives "/a/2/b/<ID>". Ids beyond the placeholders change nothing, and an empty list
        // returns the path unchanged.
        for (int i = 0; i < idValues.size(); i++) {
            String idValue = idValues.get(i);
            if(!TextUtils.isEmpty(idValue)){
                path = path.replaceFirst(REPLACE_ID, idValue);
            }
        }
        return path;
    }

    /************************************************************************************/

    /**
     * 解析XML,释义类已添加注解
     *
     * @param contents
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> T xmlToObject(JSONArray contents, Class<T> cls) {
        String content = "";
        // Pieces are joined in array order with no separator, so a document split across elements
        // is rebuilt as one string.
        for (int i = 0; i < contents.length(); i++) {
            content += contents.optString(i);
        }
        //剔除异常字符
        content = content.replaceAll("^\\uFEFF", "");

        // Each call configures its own XStream, so permissions and aliases set for one bean class
        // do not carry over to calls for another.
        XStream xStream = new XStream(new DomDriver("utf-8"));
        // Permissions are set before parsing, so fromXML fails on types outside the allowed set
        // instead of building them, and that failure ends in a null result.
        allowBeanTypes(xStream, cls);
        xStream.autodetectAnnotations(true);
        xStream.processAnnotations(cls);
        xStream.ignoreUnknownElements();
        T object = null;
        try {
            // The cast is unchecked: if the root maps to a type other than T, the error surfaces
            // at the caller's assignment, not here.
            object = (T) xStream.fromXML(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public static <T> T xmlToObject(JSONArray contents, String title, Class<T> cls) {
        String content = "";
        for (int i = 0; i < contents.length(); i++) {
            content += contents.optString(i);
        }
        //剔除异常字符、头打和根结构，然后转化为XML固定格式
        content = content.replaceAll("^\\uFEFF", "");
        // String.replace removes every copy of the declaration, such as one per joined piece, so
        // exactly one remains after wrapping.
        content = content.replace(XML_HEAD, "");
        // Pieces "<a/>" and "<b/>" with title "list" become the declaration followed by
        // "<list><a/><b/></list>", giving the pieces a single root element.
        content = XML_HEAD + "<" + title + ">" + content + "</" + title + ">";

        XStream xStream = new XStream(new DomDriver("utf-8"));
        allowBeanTypes(xStream, cls);
        xStream.autodetectAnnotations(true);
        xStream.processAnnotations(cls);
        xStream.ignoreUnknownElements();
        T object = null;
        try {
            object = (T) xStream.fromXML(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Clears XStream's permissions with NONE first, then allows only null, primitives, String, the
     * bean class, all Collection and Map implementations, and every class in the bean's package
     * and its subpackages.
     */
    private static void allowBeanTypes(XStream xStream, Class<?> cls) {
        xStream.addPermission(NoTypePermission.NONE);
        xStream.addPermission(NullPermission.NULL);
        xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
        xStream.allowTypes(new Class[]{String.class, cls});
        xStream.allowTypeHierarchy(Collection.class);
        xStream.allowTypeHierarchy(Map.class);
        String name = cls.getName();
        int index = name.lastIndexOf('.');
        if (index > 0) {
            // For com.example.Bean the pattern is "com.example.**", where "**" also matches nested
            // packages; a class in the default package has no dot, so no wildcard is added.
            xStream.allowTypesByWildcard(new String[]{name.substring(0, index) + ".**"});
        }
    }

    /**
     * 对象反转XML字符串,释义类已添加注解
     *
     * @param object
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> String objectToXml(Object object, Class<T> cls) {
        // Unlike the parsers, this uses XStream's default driver and does not restrict types.
        XStream xStream = new XStream();
        xStream.addPermission(AnyTypePermission.ANY);
        xStream.autodetectAnnotations(true);
        xStream.processAnnotations(cls);
        xStream.ignoreUnknownElements();
        //剔除根节点属性
        xStream.aliasSystemAttribute(null, "class");
        return xStream.toXML(object);
    }
}
