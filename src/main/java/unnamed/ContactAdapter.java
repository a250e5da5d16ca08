/*
 * Builds a checkable list of contacts, call logs, SMS or MMS chosen by a source type, and renders
 * each row with a name, a location suffix, content and a date. The constructor loads the rows once
 * from CallLogDao or MmsQuery, removes duplicates and black- or white-listed numbers, and sorts
 * contacts with ContactComparator. It then appends one false flag per row to the caller's
 * checkedStates list. ItemWrapper gives getView, getItemId and getCheckedEntries one view over the
 * three item types, and its choice depends on sourceType. The list is filled in the constructor,
 * and checkedStates must stay index-aligned with the rows.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.view.IPNOCallPhoneNumView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tccdb.PinyinMatch;
import com.tencent.tmsecure.entity.CallLogEntity;
import com.tencent.tmsecure.entity.ContactEntity;
import com.tencent.tmsecure.service.manager.LocationManager;
import com.tencent.tmsecure.service.manager.ManagerCreator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ContactAdapter extends BaseUIAdapter {
    /**
     * Caller-owned list of check flags; index i belongs to row i, and getView and
     * getCheckedEntries both read it by position.
     */
    private ArrayList<Boolean> checkedStates;
    /**
     * Values 0 and 1 turn on black/white-list filtering of contacts and call logs; value 3 hides
     * each row's check area.
     */
    private int filterType;
    /**
     * Chooses the data source: 1 and 2 are contact lists, 3 call logs, 4 and 7 SMS lists, 6 MMS.
     * The same value later decides how each item is cast.
     */
    private int sourceType;
    /**
     * Display labels built in getView, so the location lookup runs once per key.
     */
    private HashMap<Integer, String> labelCache;
    private LocationManager locationManager;

    /**
     * All loading, filtering and sorting happens here. When this returns, the data list and
     * checkedStates both hold one entry per row.
     */
    public ContactAdapter(final Context context, final List dataList, final int sourceType, final int filterType,
                   final ArrayList<Boolean> checkedBooleans) {
        super(context, dataList);
        this.labelCache = new HashMap<Integer, String>();
        this.mContext = context;
        final CallLogDao dao = new CallLogDao();
        this.sourceType = sourceType;
        this.filterType = filterType;
        this.checkedStates = checkedBooleans;
        this.locationManager = (LocationManager) ManagerCreator.getManager(LocationManager.class);
        List modelList = new ArrayList();
        // Any source type outside 1, 2, 3, 4, 6 and 7 leaves modelList as the empty ArrayList, so
        // the adapter shows no rows.
        switch (this.sourceType) {
            case 1:
                modelList = dao.getAllContact();
                // Only filter types 0 and 1 drop numbers found in the blacklist or whitelist;
                // other values keep every contact.
                if (this.filterType == 0 || this.filterType == 1) {
                    modelList = filterContacts(modelList);
                }
                break;
            case 7:
                modelList = dedupeSmsList(dao.getSimSms());
                break;
            case 3:
                modelList = dao.getAllCallLog();
                // The selecting flag is read once and reset. While it is set, the raw call log is
                // used without deduplication or list filtering.
                if (IPNOCallPhoneNumView.contactSelecting) {
                    IPNOCallPhoneNumView.contactSelecting = false;
                } else {
                    modelList = dedupeCallLogs(modelList);
                }
                break;
            case 4:
                final ContactMap contactMap = ServiceFacade.getConfigStore().getContacts();
                modelList = dedupeSmsList(dao.getAllSms());
                for (final SmsItem smsItem : (List<SmsItem>) modelList) {
                    // Each SMS name is replaced with the result of looking up its address in the
                    // stored contact map.
                    smsItem.name = contactMap.find(smsItem.getAddress());
                }
                break;
            case 2:
                modelList = dao.getSimContact();
                if (this.filterType == 0 || this.filterType == 1) {
                    final List<ContactEntity> filteredList = filterContacts((List<ContactEntity>) modelList);
                    modelList = filteredList;
                    break;
                }
                break;
            case 6:
                final MmsQuery mmsQuery = new MmsQuery("smslog", "mms_part");
                modelList = mmsQuery.getAll();
                break;
        }
        // Only contact sources are sorted. The HashMap passed to the comparator caches pinyin per
        // character across every comparison in this sort.
        if (modelList.size() > 0 && (this.sourceType == 1 || this.sourceType == 2)) {
            final ContactEntity[] contactArray = (ContactEntity[]) modelList.toArray(new ContactEntity[modelList.size()]);
            final HashMap<Character, String> pinyinLookup = new HashMap<Character, String>();
            final PinyinMatch pinyinMatch = new PinyinMatch(this.mContext);
            Arrays.sort(contactArray, new ContactComparator(this, pinyinMatch, pinyinLookup));
            // Arrays.asList returns a fixed-size view backed by the sorted array.
            modelList = Arrays.asList(contactArray);
        }
        // Flags are appended, not reset, so index i matches row i only if the caller's list starts
        // empty.
        for (int i = 0; i < modelList.size(); ++i) {
            this.checkedStates.add(new Boolean(false));
        }
        final ListModel listModel = new ListModel(modelList, null, 1);
        final ArrayList<ListModel> adapterData = new ArrayList<ListModel>();
        adapterData.add(listModel);
        this.setDataList(adapterData);
        this.notifyDataSetChanged();
    }

    /**
     * Removes in place, from the last index down, so a removal never shifts an index still to be
     * visited. Example: [A, B, C] with B blacklisted keeps C at i=2, removes B at i=1, keeps A at
     * i=0.
     */
    private static List<ContactEntity> filterContacts(final List<ContactEntity> list) {
        final BlackWhiteDao blacklist = new BlackWhiteDao(0);
        final BlackWhiteDao whitelist = new BlackWhiteDao(1);
        for (int i = list.size() - 1; i >= 0; --i) {
            if (blacklist.contains(list.get(i).phoneNum) || whitelist.contains(list.get(i).phoneNum)) {
                list.remove(i);
            }
        }
        return list;
    }

    private List<CallLogEntity> dedupeCallLogs(final List<CallLogEntity> list) {
        // Keeps the first call-log entry for each number. The outer bound is the starting size,
        // but once i reaches the end of the shrunken list the inner loop runs zero times, so no
        // get goes out of range. Example: numbers [x, y, x, y]. At i=0 index 2 is removed, giving
        // [x, y, y]. At i=1 index 2 is removed, giving [x, y]. At i=2 and i=3 the inner loop does
        // not run.
        for (int listSize = list.size(), i = 0; i < listSize - 1; ++i) {
            for (int j = list.size() - 1; j > i; --j) {
                if (list.get(j).phoneNum.equals(list.get(i).phoneNum)) {
                    list.remove(j);
                }
            }
        }
        // The black/white-list pass runs after deduplication, so its reverse walk sees the
        // shortened list.
        if (this.filterType == 0 || this.filterType == 1) {
            final BlackWhiteDao blacklist = new BlackWhiteDao(0);
            final BlackWhiteDao whitelist = new BlackWhiteDao(1);
            for (int k = list.size() - 1; k >= 0; --k) {
                if (blacklist.contains(list.get(k).phoneNum) || whitelist.contains(list.get(k).phoneNum)) {
                    list.remove(k);
                }
            }
        }
        return list;
    }

    /**
     * Builds a new list and leaves the input unchanged. It keeps the first SMS for each number and
     * drops numbers in either list whatever filterType is. For source 7 it also skips numbers that
     * CallLogDao reports as contained. seenNumbers is a List, so each duplicate check is a linear
     * scan.
     */
    private List<SmsItem> dedupeSmsList(final List<SmsItem> list) {
        final List<SmsItem> resultList = new ArrayList<SmsItem>();
        final List<String> seenNumbers = new ArrayList<String>();
        final CallLogDao dao = new CallLogDao();
        final BlackWhiteDao blacklist = new BlackWhiteDao(0);
        final BlackWhiteDao whitelist = new BlackWhiteDao(1);
        for (final SmsItem smsItem : list) {
            if (this.sourceType != 7 || !dao.contains(smsItem.phoneNum)) {
                if (!seenNumbers.contains(smsItem.phoneNum) && !blacklist.contains(smsItem.phoneNum) && !whitelist.contains(smsItem.phoneNum)) {
                    resultList.add(smsItem);
                    seenNumbers.add(smsItem.phoneNum);
                }
            }
        }
        return resultList;
    }

    /**
     * Returns one "address;name;time;content" string per checked row, with an empty name when the
     * name is null. Example: address 10086, no name, time 1000, body hi gives "10086;;1000;hi".
     * Rows sharing both address and time collapse to one entry, and contacts always have time 0.
     * The result follows HashMap iteration order, not row order.
     */
    public final ArrayList<String> getCheckedEntries() {
        final HashMap<String, String> entries = new HashMap<String, String>();
        for (int i = 0; i < this.checkedStates.size(); ++i) {
            if (this.checkedStates.get(i)) {
                final ItemWrapper wrapper = new ItemWrapper(this.mDataList.get(i));
                final StringBuilder keyBuilder = new StringBuilder();
                keyBuilder.append(wrapper.getAddress()).append(";").append(wrapper.getTime());
                entries.put(keyBuilder.toString(), new StringBuilder()
                    .append((wrapper.getName() == null) ? "" : wrapper.getName()).append(";")
                    .append(wrapper.getTime()).append(";").append(wrapper.getContent()).toString());
            }
        }
        final ArrayList<String> result = new ArrayList<String>();
        for (final Map.Entry<String, String> entry : entries.entrySet()) {
            // split(";")[0] keeps the address only up to its first semicolon.
            result.add(entry.getKey().split(";")[0] + ";" + entry.getValue());
        }
        return result;
    }

    @Override
    public final long getItemId(final int position) {
        final Object obj = this.getItem(position);
        if (obj == null) {
            return -1L;
        }
        switch (this.sourceType) {
            case 1:
            case 2:
                return ((ContactEntity) obj).id;
            case 4:
            case 6:
            case 7:
                return ((SmsItem) obj).id;
            case 3:
                return ((CallLogEntity) obj).id;
            default:
                return -1L;
        }
    }

    @Override
    public final boolean isNeedPadding() {
        return true;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        // Inflates list_item_check only when no view is recycled and keeps the holder in the
        // view's tag, so later calls only rebind text and check state.
        View resultView = convertView;
        ViewHolder holder;
        if (resultView == null) {
            resultView = createItemView(position, R.layout.list_item_check);
            holder = new ViewHolder();
            resultView.findViewById(R.id.item_layout);
            holder.topText = (TextView) resultView.findViewById(R.id.item_top);
            holder.bottomLeftText = (TextView) resultView.findViewById(R.id.item_bottomleft);
            holder.bottomRightText = (TextView) resultView.findViewById(R.id.item_bottomright);
            holder.checkBox = (CheckBoxView) resultView.findViewById(R.id.item_check);
            holder.checkArea = (LinearLayout) resultView.findViewById(R.id.item_check_area);
            resultView.setTag(holder);
        } else {
            holder = (ViewHolder) resultView.getTag();
        }
        final ItemWrapper item = new ItemWrapper(this.getItem(position));
        final TextView topText = holder.topText;
        final String phoneNumber = item.getAddress();
        String displayName = item.getName();
        int id = -1;
        
        if (item.callLog != null) {
            id = item.callLog.id;
        } else if (item.contact != null) {
            id = item.contact.id;
        } else if (item.smsEntry != null) {
            id = item.smsEntry.id;
        }

        String cacheKey = null;
        // The key is the last eight characters of the number, or the whole number if it is eight
        // or shorter. Example: "0123456789" gives "23456789".
        int length = phoneNumber.length();
        if (phoneNumber.length() > 8) {
            cacheKey = phoneNumber.substring(length - 8, length);
        } else {
            cacheKey = phoneNumber;
        }
        // Resolved labels are stored under the hash of the number's last eight digits
        if (this.labelCache.get(id) == null) {
            // On a miss, a null name falls back to the number, and a non-empty location from
            // LocationManager is appended in parentheses, giving name(location).
            if (displayName == null) {
                displayName = phoneNumber;
            }
            final String locationInfo = this.locationManager.getLocation(phoneNumber);
            if (locationInfo.length() > 0) {
                displayName = new StringBuilder(displayName).append("(").append(locationInfo).append(")").toString();
            }
            this.labelCache.put(cacheKey.hashCode(), displayName);
        } else {
            // This branch reads by the suffix hash, the same key used when storing above.
            final String cachedName = this.labelCache.get(cacheKey.hashCode());
            displayName = cachedName;
        }
        topText.setText((CharSequence)displayName);
        holder.bottomLeftText.setText((CharSequence)item.getContent());
        holder.bottomRightText.setVisibility(View.VISIBLE);
        final TextView bottomRightText = holder.bottomRightText;
        String displayDate = null;
        // Contacts show an empty date; call logs and SMS items format their date with
        // DateFormatter.
        if (item.callLog != null) {
            displayDate = DateFormatter.format(item.callLog.date);
        } else if (item.contact != null) {
            displayDate = "";
        } else if (item.smsEntry != null) {
            displayDate = DateFormatter.format(item.smsEntry.date);
        }
        bottomRightText.setText((CharSequence)displayDate);
        // The check box reflects the flag at this position. Making the box and its area
        // non-clickable lets taps fall through to the list row.
        holder.checkBox.setChecked((boolean)this.checkedStates.get(position));
        holder.checkBox.setClickable(false);
        holder.checkArea.setClickable(false);
        // Filter type 3 hides the check area.
        if (this.filterType == 3) {
            holder.checkArea.setVisibility(View.GONE);
        }
        return resultView;
    }

    /**
     * Wraps one raw item and sets exactly one of the three fields, chosen by the adapter's
     * sourceType. For an unmatched source type all fields stay null, so the getters return null or
     * 0.
     */
    public final class ItemWrapper {
        CallLogEntity callLog;
        ContactEntity contact;
        SmsItem smsEntry;
        
        public ItemWrapper(final Object dataObj) {
            this.callLog = null;
            this.contact = null;
            this.smsEntry = null;
            switch (ContactAdapter.this.sourceType) {
                case 1:
                case 2:
                    this.contact = (ContactEntity)dataObj;
                    break;
                case 4:
                case 6:
                case 7:
                    this.smsEntry = (SmsItem)dataObj;
                    break;
                case 3:
                    this.callLog = (CallLogEntity)dataObj;
                    break;
            }
        }
        
        public final String getAddress() {
            String result = null;
            if (this.callLog != null) {
                result = this.callLog.phoneNum;
            } else if (this.contact != null) {
                result = this.contact.phoneNum;
            } else if (this.smsEntry != null) {
                result = this.smsEntry.getAddress();
            }
            return result;
        }
        
        /**
         * For call logs and contacts the content is the phone number itself; only SMS items return
         * a message body.
         */
        public final String getContent() {
            String result = null;
            if (this.callLog != null) {
                result = this.callLog.phoneNum;
            } else if (this.contact != null) {
                result = this.contact.phoneNum;
            } else if (this.smsEntry != null) {
                result = this.smsEntry.getBody();
            }
            return result;
        }
        
        /**
         * Contacts have no time and yield 0, which getCheckedEntries puts into its key.
         */
        public final long getTime() {
            long res = 0L;
            if (this.callLog != null) {
                res = this.callLog.date.getTime();
            } else if (this.smsEntry != null) {
                res = this.smsEntry.date.getTime();
            }
            return res;
        }
        
        public final String getName() {
            String result = null;
            if (this.callLog != null) {
                result = this.callLog.name;
            } else if (this.contact != null) {
                result = this.contact.name;
            } else if (this.smsEntry != null) {
                result = this.smsEntry.name;
            }
            return result;
        }
    }
    
    /**
     * Caches a row's child views in its tag so recycled rows skip findViewById.
     */
    static final class ViewHolder {
        TextView bottomLeftText;
        TextView bottomRightText;
        CheckBoxView checkBox;
        LinearLayout checkArea;
        TextView topText;
    }
}
