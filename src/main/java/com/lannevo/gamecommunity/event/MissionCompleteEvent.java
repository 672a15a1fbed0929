package com.lannevo.gamecommunity.event;

import com.lannevo.gamecommunity.ui.dialog.task.TaskGroup.TaskDetail;

import java.util.List;

/**
 * Carries the tasks that the game's socket reported as completed.
 */
public class MissionCompleteEvent {

    private List<TaskDetail> tasks;

    public MissionCompleteEvent(List<TaskDetail> tasks) {
        this.tasks = tasks;
    }

    public List<TaskDetail> getTasks() {
        return tasks;
    }
}
