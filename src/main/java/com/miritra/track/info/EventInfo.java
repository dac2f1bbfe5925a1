/*
 * Holds ten text fields describing one tracked event: the page by name and title, the element
 * acted on by id, type and content, its target by id, content and value, plus a section id and a
 * duration.
 */
package com.miritra.track.info;


/**
 * Business fields of one event: the page, the element clicked and its target.
 */
public class EventInfo {

    /**
     * The same pair of page fields that PageInfo carries.
     */
    private String pageName;
    private String pageTitle;
    private String elementId;
    private String elementType;
    private String elementContent;
    private String targetId;
    private String targetContent;
    private String targetValue;
    private String sectionId;
    /**
     * Kept as text like every other field here, so a numeric duration must be formatted before it
     * is set; all fields stay null until set.
     */
    private String duration;

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getElementId() {
        return elementId;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    public String getElementType() {
        return elementType;
    }

    public void setElementType(String elementType) {
        this.elementType = elementType;
    }

    public String getElementContent() {
        return elementContent;
    }

    public void setElementContent(String elementContent) {
        this.elementContent = elementContent;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetContent() {
        return targetContent;
    }

    public void setTargetContent(String targetContent) {
        this.targetContent = targetContent;
    }

    public String getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

}
