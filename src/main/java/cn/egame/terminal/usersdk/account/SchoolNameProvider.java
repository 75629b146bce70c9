package cn.egame.terminal.usersdk.account;

/**
 * An item of the region and school pickers: the text RegionGridAdapter shows for it.
 */
public interface SchoolNameProvider {
	/**
	 * Text shown in the grid or list and passed on when the item is picked.
	 */
	String getSchoolName();
}
