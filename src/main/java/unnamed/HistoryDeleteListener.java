/*
 * Handles a click on a search-history delete button. The button's tag holds the row's text, which
 * is moved from the adapter's historyList to its removedList. The list is then refreshed, and the
 * whole ListView is hidden once no entries remain.
 */
package unnamed;

import android.view.View;

/*
 * 历史记录中，删除按钮的点击响应处理逻辑
 */
final class HistoryDeleteListener implements View.OnClickListener
{
    private SearchHistoryAdapter adapter;
    HistoryDeleteListener(SearchHistoryAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }
    @Override
    public final void onClick(View imageView)
    {
        String text = (String)imageView.getTag();
        // remove(Object) drops only the first equal string, so duplicate entries go one per click.
        adapter.historyList.remove(text);
        adapter.removedList.add(text);
        adapter.notifyDataSetChanged();
        if (adapter.historyList.size() == 0)
        {
            adapter.listView.setVisibility(View.GONE);
        }
    }
}
