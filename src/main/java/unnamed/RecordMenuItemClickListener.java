/*
 * Handles a choice in the context menu for a scan record. Event code 1 deletes the record at
 * recordView.selectedPosition through the record manager, shows a toast and refreshes the list.
 * Code 2 opens the detail view for that position. Any other code only closes the menu.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.view.VirusScanRecordView;
import com.tencent.qqpimsecurepad.R;

import java.util.Map;

public final class RecordMenuItemClickListener implements AdapterView.OnItemClickListener {

	private VirusScanRecordView recordView;
	private ContextMenuDialog dialog;

	public RecordMenuItemClickListener(VirusScanRecordView recordView, ContextMenuDialog dialog) {
		this.recordView = recordView;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();
		// The event code comes from the menu item at the clicked position, not from the position
		// itself.
		switch (dialog.getItem(position).eventCode) {
			case 1:
				// The record manager is created on first use, as a CallLogManager built from the
				// record context.
				if (VirusScanRecordView.getRecordManager(recordView) == null) {
					VirusScanRecordView.setRecordManager(recordView, new CallLogManager(VirusScanRecordView.getRecordContext(recordView)));
				}
				Map<String, Object> record = (Map<String, Object>) VirusScanRecordView.getRecords(recordView).get(recordView.selectedPosition);
				if (VirusScanRecordView.getRecordManager(recordView) == null) {
					VirusScanRecordView.setRecordManager(recordView, new CallLogManager(VirusScanRecordView.getRecordContext(recordView)));
				}
				// The record map's "id" entry is cast to Long and passed to deleteRecord.
				Long recordId = (Long) record.get("id");
				VirusScanRecordView.getRecordManager(recordView).deleteRecord(recordId);
				ToastUtil.showLongResId(VirusScanRecordView.getRecordContext(recordView),
						R.string.one_record_has_been_deleted/*一条记录被删除*/);
				// The list is refreshed after the delete and the toast.
				VirusScanRecordView.refreshRecords(recordView);
				return;
			case 2:
				VirusScanRecordView.showRecordDetail(recordView, recordView.selectedPosition);
				return;
			default:
				return;
		}
	}
}
