/*
 * Plain holder for a task id and title.
 */
package com.lannevo.gamecommunity.ui.dialog.task;

public class TaskItem {
    private int taskId;
    private String taskTitle;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }
}
