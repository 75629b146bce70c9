package cn.egame.terminal.usersdk.account;

/**
 * Loads the next guide page when the list is pulled up; after the last page the list says it has
 * reached its end.
 */
class GuideListListener implements ListLoadListener {
	final GuideView view;

	GuideListListener(GuideView view) {
		this.view = view;
	}

	@Override
	public void onLoadMore() {
		if (view.loadingMore) {
			return;
		}
		// pageNum counts from 0: with pageCount 3, pages 0 to 2 load, then the end shows.
		if (view.pageNum + 1 < view.pageCount) {
			view.loadingMore = true;
			view.pageNum++;
			view.requestSearch();
		} else {
			view.listView.showLoadEnd();
		}
	}
}
