/*
 * Shows search-history strings, each with a delete button whose tag carries the row's text.
 * HistoryDeleteListener works directly on the package-private historyList, removedList and
 * listView fields. Callers read the deleted entries through getRemovedList and reset them with
 * clearRemovedList. setHistoryList swaps the data without refreshing the list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;

/**
 * 搜索历史列表中，每个历史条目的适配器
 * 每个条目包含一个删除按钮，被删除的条目保存在removedList中
 */
public final class SearchHistoryAdapter extends BaseAdapter {

	/**
	 * HistoryDeleteListener changes this list in place, and getCount reads its size on every
	 * layout.
	 */
	ArrayList<String> historyList;
	ArrayList<String> removedList;
	ListView listView;

	private LayoutInflater inflater;

	public final class ViewHolder {
		public TextView textView;
		public ImageButton deleteButton;
	}

	public SearchHistoryAdapter(Context context, ArrayList<String> historyList,
			ListView historyListView) {
		inflater = LayoutInflater.from(context);
		this.historyList = historyList;
		// Starts empty for each adapter and grows by one string per delete click.
		removedList = new ArrayList<String>();
		listView = historyListView;
	}

	public ArrayList<String> getRemovedList() {
		return removedList;
	}

	public void setHistoryList(ArrayList<String> data) {
		historyList = data;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	public void clearRemovedList() {
		removedList.clear();
	}

	@Override
	public int getCount() {
		return historyList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.list_item_search_history, null);

			holder.textView = (TextView) convertView
					.findViewById(R.id.textView_history);
			holder.deleteButton = (ImageButton) convertView
					.findViewById(R.id.imageButton_history);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textView.setText(historyList.get(position));
		// The tag is the text just set, read back from the TextView, so the listener removes the
		// string exactly as it is displayed.
		holder.deleteButton.setTag(holder.textView.getText().toString());
		// A new listener is attached on every bind, which replaces the one a recycled row had
		// before.
		holder.deleteButton.setOnClickListener(new HistoryDeleteListener(this));
		return convertView;
	}


}
