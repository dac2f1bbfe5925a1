/*
 * Pairs an order entity with a track entity as public fields.
 */
package easeui.domain;

public class TrackBean {
    public OrderMessageEntity order;
    public OrderMessageEntity track;
}
