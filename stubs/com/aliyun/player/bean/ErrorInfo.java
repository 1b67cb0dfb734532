// Stand-in for Aliyun player SDK: a playback error.
package com.aliyun.player.bean;

public class ErrorInfo {
}
