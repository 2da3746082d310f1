/*
 * Passes each progress update on to the task's owner wrapped in a ScreenInfo, and shows the
 * searching notice again when the update is of the RICH kind.
 */
package com.prilara.singuler.search;

class ResultForwarder implements ProgressListener<DisplayInfo> {

    final SearchTask task;

    ResultForwarder(SearchTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(DisplayInfo displayInfo) {
        if (displayInfo.getKind() == ProgressKind.RICH) {
            SearchNotifier.showSearching(this.task.owner.serviceLocator);
        }

        ScreenInfo fileScreenInfo = new ScreenInfo(displayInfo);

        this.task.owner.postSearchProgress(fileScreenInfo);
    }

}
