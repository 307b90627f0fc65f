/*
 * Mutable holder for paging parameters: a time anchor, a uuid anchor and a Direction. Its setters
 * return this, so calls can chain, as in new
 * FetchingParams().setTimeAnchor(5L).setDirection(Direction.NEW).
 */
package com.yy.model.fetch;

public class FetchingParams {
    /**
     * 默认为0
     */
    private Long timeAnchor;
    /**
     * 默认为空字符串
     */
    private String uuidAnchor;
    /**
     * 默认为往更老的记录拉取数据
     */
    private Direction direction;

    /**
     * default : timeAnchor = 0, uuidAnchor = "", direction = OLD
     */
    public FetchingParams() {
        this.timeAnchor = 0l;
        this.uuidAnchor = "";
        this.direction = Direction.OLD;
    }

    /**
     * The primitive long is boxed into the Long field. uuidAnchor and direction are stored as
     * given, with no null check.
     */
    public FetchingParams(long timeAnchor, String uuidAnchor, Direction direction) {
        this.timeAnchor = timeAnchor;
        this.uuidAnchor = uuidAnchor;
        this.direction = direction;
    }

    public Long getTimeAnchor() {
        return timeAnchor;
    }

    /**
     * Takes a boxed Long, so null can be stored here even though neither constructor ever sets it.
     */
    public FetchingParams setTimeAnchor(Long timeAnchor) {
        this.timeAnchor = timeAnchor;
        return this;
    }

    public String getUuidAnchor() {
        return uuidAnchor;
    }

    public FetchingParams setUuidAnchor(String uuidAnchor) {
        this.uuidAnchor = uuidAnchor;
        return this;
    }

    public Direction getDirection() {
        return direction;
    }

    public FetchingParams setDirection(Direction direction) {
        this.direction = direction;
        return this;
    }

    @Override
    public String toString() {
        // For new FetchingParams(5, "a1", Direction.NEW) this yields FetchingParams{,
        // timeAnchor=5, uuidAnchor=a1, direction=NEW}. The enum prints by name.
        return "FetchingParams{" +
                ", timeAnchor=" + timeAnchor +
                ", uuidAnchor=" + uuidAnchor +
                ", direction=" + direction +
                '}';
    }
}
