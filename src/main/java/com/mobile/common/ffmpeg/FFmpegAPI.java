package com.mobile.common.ffmpeg;

import java.io.Serializable;

public class FFmpegAPI implements Serializable {
}
