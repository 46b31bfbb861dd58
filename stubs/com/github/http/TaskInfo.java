// Stand-in for the com.github http library's task state.
package com.github.http;

public class TaskInfo {
    public enum State {
        COMPLETED, ERROR, CANCEL
    }
}
