/*
 * Parameters are boxed, so any field never set stays null. A serializer that skips nulls, as Gson
 * does by default, then sends only the fields that were set.
 */
package com.lanvibex.library_base.http;

/**
 * Request parameters; only those set are sent.
 */
public class RequestBean {
    private String uuid;
    private Integer id;
    private Integer taskid;
    private Integer groupid;
    private Integer currentSteps;
    private Integer activityid;
    private Integer rewardNum;
    private Integer rewardType;
    private Integer rewardAmount;
    private Integer rewardSource;
    private Integer type;
    private Integer doubleTimes;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Each int setter autoboxes its argument, so a value of 0 still counts as set and is sent,
     * unlike a field never set.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public void setCurrentSteps(int currentSteps) {
        this.currentSteps = currentSteps;
    }

    public void setActivityid(int activityid) {
        this.activityid = activityid;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setRewardSource(int rewardSource) {
        this.rewardSource = rewardSource;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDoubleTimes(int doubleTimes) {
        this.doubleTimes = doubleTimes;
    }
}
