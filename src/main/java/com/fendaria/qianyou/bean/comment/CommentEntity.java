/*
 * A flat comment record: author id, name and avatar, the text, and the creation time as a string.
 */
package com.fendaria.qianyou.bean.comment;

/**
 * One comment of a video.
 */
public class CommentEntity {
    public int id;
    public int video_id;
    public int user_id;
    public String name;
    public String avatar;
    public String content;
    public String created_at;
}
