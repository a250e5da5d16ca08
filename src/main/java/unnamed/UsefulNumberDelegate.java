/*
 * Loads the bundled yellowpage.txt asset and parses it into categories of number entries, which
 * loadNumbers flattens into two parallel lists of numbers and names. readYellowPageText decodes
 * the whole asset as UTF-8 and returns an empty string on any exception, in which case parsing
 * yields nothing. parseYellowPage scans one character at a time. A line starting with '@' names a
 * category, and the other lines read number, '$', name.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.tencent.tmsecure.entity.UsefulNumberEntity;
import com.tencent.tmsecure.service.IManagerFactor;
import com.tencent.tmsecure.service.manager.BaseManager;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;

public final class UsefulNumberDelegate implements Manager {
    
    private Context context;

    @Override
    public final int getType() {
        return BaseManager.TYPE_AUTO;
    }

    @Override
    public final void initialize(IManagerFactor managerfactor, Context context) {
        this.context = context;
        Log.d("data", "useful number onCreate");
    }
    
    public final void parseYellowPage(
            ArrayList<String> typeList, ArrayList<ArrayList<UsefulNumberEntity>> items) {
        String text = readYellowPageText();
        StringBuffer buffer = new StringBuffer();
        ArrayList<UsefulNumberEntity> child = null;
        UsefulNumberEntity entity = null;
        int scanPos = 0;
        // status tells what the next line end closes: 1 closes a category name and 0 closes an
        // entry's name.
        int status = 0; // 0 :name , 1 :type
        for (scanPos = 0; scanPos < text.length(); scanPos++) {
            String ch = text.substring(scanPos, scanPos + 1);
            // Each '@' closes the previous category list and opens a new one; the last list is
            // added after the loop.
            if (ch.equals("@")) {
                status = 1;
                if (child != null) {
                    items.add(child);
                }
                child = new ArrayList<UsefulNumberEntity>();
            } else {
                // '$' ends the number part of the current entry and switches to reading its name.
                if (ch.equals("$")) {
                    status = 0;
                    entity.setNumber(buffer.toString());
                    buffer.delete(0, buffer.length());
                } else {
                    // Ordinary characters build up in the buffer, and the final character of the
                    // text falls through so the last line is closed even without a line end.
                    if (!ch.equals("\n") && scanPos != (text.length() - 1)) {
                        buffer.append(ch);
                    } else {
                        if (status == 0) {
                            // entity is null only before the first line end, so name text there is
                            // discarded.
                            if (entity != null) {
                                if (scanPos == (text.length() - 1)) {
                                    buffer.append(ch);
                                } else {
                                    // At a line end the buffer's last character is dropped, which
                                    // fits lines ending in \r\n; for example, "Police\r" becomes
                                    // "Police". At the very end of the text, the last character is
                                    // real content and is appended instead.
                                    buffer.delete(buffer.length() - 1, buffer.length());
                                }
                                entity.setName(buffer.toString());
                                buffer.delete(0, buffer.length());
                                child.add(entity);
                            }
                        } else {
                            if (scanPos == (text.length() - 1)) {
                                buffer.append(ch);
                            } else {
                                buffer.delete(buffer.length() - 1, buffer.length());
                            }
                            typeList.add(buffer.toString());
                            buffer.delete(0, buffer.length());
                        }
                        // A new entity follows every line end, so the next number goes into a new
                        // object.
                        entity = new UsefulNumberEntity();
                    }
                }
            }
        }
        if (child != null) {
            items.add(child);
        }
    }
    
    public final String readYellowPageText() {
        String result = "";
        try {
            InputStream is = context.getResources().getAssets().open(
                    "yellowpage.txt");
            // The buffer is sized by available() and filled by a single read.
            int len = is.available();
            byte[] buffer = new byte[len];
            is.read(buffer);
            result = EncodingUtils.getString(buffer,
                    "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * Both lists are cleared and then filled in step, category by category, so numbers.get(i) and
     * names.get(i) belong to the same entry; category names are not returned.
     */
    public final void loadNumbers(ArrayList<String> numbers, ArrayList<String> names) {
        numbers.clear();
        names.clear();

        ArrayList<String> typeList = new ArrayList<String>();
        ArrayList<ArrayList<UsefulNumberEntity>> items = new ArrayList<ArrayList<UsefulNumberEntity>>();

        parseYellowPage(typeList, items);

        int topCount = items.size();
        for (int i = 0; i < topCount; i++) {
            ArrayList<UsefulNumberEntity> childList = items.get(i);
            int childCount = childList.size();
            for (int j = 0; j < childCount; j++) {
                numbers.add(childList.get(j).getNumber());
                names.add(childList.get(j).getName());
            }
        }
    }
}
