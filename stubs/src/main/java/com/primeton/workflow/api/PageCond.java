// Stand-in of the workflow engine's API: the paging condition of a participant query.
package com.primeton.workflow.api;

public class PageCond {
}
