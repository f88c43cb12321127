package cn.bratafen.model.entity;

/**
 * A comment on a video, as the video service lists them.
 */
public class CommentEntity {
}
