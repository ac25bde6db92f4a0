package com.SolvoLin;

/**
 * 标记应用状态值(主页面)
 *
 */
enum MainTab {
	/**
	 * 笑话
	 */
	MAS_XIAOHUA,
	
	/**
	 * 笑图
	 */
	MAS_XIAOTU,
	
	/**
	 * 收藏夹
	 */
	MAS_FAVORITE,
	
	/**
	 * 更多
	 */
	MAS_MORE,
}
