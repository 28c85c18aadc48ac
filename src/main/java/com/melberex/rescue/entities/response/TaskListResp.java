package com.melberex.rescue.entities.response;

import com.melberex.rescue.entities.BaseResp;

import java.util.List;

/**
 * A technician's task list (not signed or signed), sent whole without paging.
 */
public class TaskListResp extends BaseResp {

    List<TaskEntity> list;

    public List<TaskEntity> getList() {
        return list;
    }

    public void setList(List<TaskEntity> list) {
        this.list = list;
    }
}
