/*
 * Holds one task group as parsed by Gson from the task list response: a mission title, start and
 * end time strings, and its sub-tasks. TaskDetail carries each sub-task's id, name and status, and
 * can be written to and read back from a Parcel.
 */
package com.lannevo.gamecommunity.ui.dialog.task;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 任务分组
 */
public class TaskGroup {
    /**
     * The annotations pick the JSON keys, so renaming a field does not change which key it reads.
     */
    @SerializedName("mission")
    private String mission;
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("end_time")
    private String endTime;
    /**
     * Null if the response omits the key; the dialog passes it straight to the detail adapter.
     */
    @SerializedName("detail")
    private List<TaskDetail> details;

    public String getMission() {
        return mission;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<TaskDetail> getDetails() {
        return details;
    }

    public static class TaskDetail implements Parcelable {
        @SerializedName("task_id")
        private int taskId;
        @SerializedName("name")
        private String name;
        /**
         * In the dialog, 0 and 1 disable the claim button; any other value makes it claimable.
         */
        @SerializedName("status")
        private int status;

        public TaskDetail() {
        }

        /**
         * Reads in the same order writeToParcel writes (id, name, status); changing one order
         * without the other mixes up the values.
         */
        protected TaskDetail(Parcel in) {
            taskId = in.readInt();
            name = in.readString();
            status = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(taskId);
            dest.writeString(name);
            dest.writeInt(status);
        }

        @Override
        public int describeContents() {
            return 0;
        }


        public static final Parcelable.Creator<TaskDetail> CREATOR = new Parcelable.Creator<TaskDetail>() {
            @Override
            public TaskDetail createFromParcel(Parcel in) {
                return new TaskDetail(in);
            }

            @Override
            public TaskDetail[] newArray(int size) {
                return new TaskDetail[size];
            }
        };

        public int getTaskId() {
            return taskId;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }
    }
}
