/*
 * One-method contract for pages that the XiaoHua listeners reload through currentPage.refresh().
 */
package com.SolvoLin;

/**
 * 可刷新接口
 *
 */
public interface Refreshable {
	
	void refresh();
}
