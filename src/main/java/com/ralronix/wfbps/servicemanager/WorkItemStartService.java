/*
 * Passes the caller's start flag straight back, so the caller alone decides whether a work item
 * may start.
 */
package com.ralronix.wfbps.servicemanager;

/**
 * 工作项上一步条件判断，判断上一步是否完成再决定本步是否可以开始
 * 默认status值为false，调用本方法检查前置结点是否完成
 */
public class WorkItemStartService {
    private WorkItemStartService(){}

    public static boolean workItemStartStrategy(boolean startFlag) {
        return startFlag;
    }
}
