/*
 * Turns a list choice into the network view's screen-time auto-close setting, then refreshes the
 * summary and the list.
 */
package unnamed;

import com.tencent.qqpimsecure.view.NetWorkBatterySaveView;

public final class BatterySaveSelectListener implements ItemSelectListener
{

	private NetWorkBatterySaveView batterySaveView;

	private String[] options;

	/**
	 * 构造器
	 * 
	 * @param batterySaveView
	 * @param options
	 */
	public BatterySaveSelectListener(final NetWorkBatterySaveView batterySaveView, final String[] options)
	{
		this.batterySaveView = batterySaveView;
		this.options = options;
	}

	/**
	 * 列表选择事件
	 * 
	 * @param itemId
	 *            选择项index
	 */
	@Override
	public void onItemSelected(final int itemId)
	{
		// options[itemId] must parse as an int, else parseInt throws; with options {"5", "10"} and
		// itemId 1, 10 is stored.
		NetWorkBatterySaveView.getSettings(this.batterySaveView).setNetworkAutoCloseByScreenTime(Integer.parseInt(options[itemId]));
		NetWorkBatterySaveView.updateSummary(batterySaveView);
		this.batterySaveView.getAdapter().notifyDataSetChanged();
	}

}
