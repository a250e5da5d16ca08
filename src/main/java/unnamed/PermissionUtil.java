/*
 * Converts between two layouts of per-app permission settings and supplies their display text.
 * Callers use 12 permission groups, one byte each with -1 for unset, while PermissionManager's
 * table uses a flat slot array where group i takes permissionGroupSizes[i] slots and unset is
 * 0xffff. buildPermissionItem expands groups to slots, permissionsToRids folds slots back to
 * groups, and getGroupIndex maps a slot to its group. All strings are read from resources when the
 * class is first loaded, so the application context must exist by then.
 */
package unnamed;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.PermissionTableItem;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.PermissionManager;

import java.util.List;

public final class PermissionUtil {

    /**
     * Slots per group, 14 in total: group 6 covers three slots and every other group one. Both
     * conversions and getGroupIndex walk this array, so changing it changes all three together.
     */
    private static int permissionGroupSizes[] = {
        1, 1, 1, 1, 1, 1, 3, 1, 1, 1, 1, 1
    };

    /**
     * Marks an unset group in the byte layout; a byte of -1 compares equal to it after promotion
     * to int.
     */
    public static int emptyRid = -1;

    public static final String callPermissionName = BelnoNorApplication.getAppContext().getString(R.string.name_r_call);
    public static final String sendSmsPermissionName = BelnoNorApplication.getAppContext().getString(R.string.name_r_send_sms);
    public static final String contactDataPermissionName = BelnoNorApplication.getAppContext().getString(R.string.name_r_visit_contact_data);
    public static final String callLogPermissionName = BelnoNorApplication.getAppContext().getString(R.string.name_r_visit_call_log_data);
    public static final String smsDataPermissionName = BelnoNorApplication.getAppContext().getString(R.string.name_r_visit_sms_data);
    public static final String phoneStatePermissionName = BelnoNorApplication.getAppContext().getString(R.string.name_r_phone_state_listen);
    public static final String iccInfoPermissionName = BelnoNorApplication.getAppContext().getString(R.string.name_r_get_icc_imei_imsi_info);
    public static final String internetPermissionName = BelnoNorApplication.getAppContext().getString(R.string.name_r_visit_internet);
    public static final String cellLocationPermissionName = BelnoNorApplication.getAppContext().getString(R.string.name_r_get_cell_location);
    public static final String neighboringCellPermissionName = BelnoNorApplication.getAppContext().getString(R.string.name_r_get_neightboring_cell_location);
    public static final String gpsPermissionName = BelnoNorApplication.getAppContext().getString(R.string.name_r_get_gps_info);
    public static final String mediaRecordPermissionName = BelnoNorApplication.getAppContext().getString(R.string.name_r_media_record);

    public static final String callDescription = BelnoNorApplication.getAppContext().getString(R.string.describe_r_call);
    public static final String sendSmsDescription = BelnoNorApplication.getAppContext().getString(R.string.describe_r_send_sms);
    public static final String contactDataDescription = BelnoNorApplication.getAppContext().getString(R.string.describe_r_visit_contact_data);
    public static final String callLogDescription = BelnoNorApplication.getAppContext().getString(R.string.describe_r_visit_call_log_data);
    public static final String smsDataDescription = BelnoNorApplication.getAppContext().getString(R.string.describe_r_visit_sms_data);
    public static final String phoneStateDescription = BelnoNorApplication.getAppContext().getString(R.string.describe_r_phone_state_listen);
    public static final String iccInfoDescription = BelnoNorApplication.getAppContext().getString(R.string.describe_r_get_icc_imei_imsi_info);
    public static final String internetDescription = BelnoNorApplication.getAppContext().getString(R.string.describe_r_visit_internet);
    public static final String cellLocationDescription = BelnoNorApplication.getAppContext().getString(R.string.describe_r_get_cell_location);
    public static final String neighboringCellDescription = BelnoNorApplication.getAppContext().getString(R.string.describe_r_get_neightboring_cell_location);
    public static final String gpsDescription = BelnoNorApplication.getAppContext().getString(R.string.describe_r_get_gps_info);
    public static final String mediaRecordDescription = BelnoNorApplication.getAppContext().getString(R.string.describe_r_media_record);

    public static final String respondPermitValue = BelnoNorApplication.getAppContext().getString(R.string.permit_value_respond);
    public static final String respondForbidValue = BelnoNorApplication.getAppContext().getString(R.string.forbid_value_respond);
    public static final String respondAnswerValue = BelnoNorApplication.getAppContext().getString(R.string.answer_value_respond);

    /**
     * Expands 12 group values into table slots, copying each group into every slot it covers; rids
     * needs at least 12 entries. Example: rids[6]=2 fills mRids[6], mRids[7] and mRids[8] with 2,
     * and rids[7] lands in mRids[9].
     */
    public static PermissionTableItem buildPermissionItem(int uid, byte[] rids, String packageName) {
        PermissionTableItem item = new PermissionTableItem(uid, packageName);
        
        item.mUid = uid;

        int pos = 0;
        
        for (int i = 0; i < 12; i++) {
            for (int j = 0; j < permissionGroupSizes[i]; j++) {
                if (rids[i] == emptyRid) {
                    // An unset group becomes 0xffff in each of its slots, the marker that
                    // permissionsToRids turns back into -1.
                    item.mRids[pos++] = 0xffff;
                } else {
                    item.mRids[pos++] = rids[i];
                }
            }
        }

        return item;
    }

    /**
     * Maps a respond value of 0, 1 or 2 to its label; any other value gives null.
     */
    public static String getRespondValueText(byte rid) {
        String perName = null;
        switch (rid) {
            case 0:
                perName = respondPermitValue;
                break;
            case 1:
                perName = respondForbidValue;
                break;
            case 2:
                perName = respondAnswerValue;
                break;
        }
        return perName;
    }

    /**
     * Takes a group index 0 to 11, not a slot index; any other value gives null.
     */
    public static String getPermissionName(int pos) {
        String perName = null;
        switch (pos) {
            case 0:
                perName = callPermissionName;
                break;
            case 1:
                perName = sendSmsPermissionName;
                break;
            case 2:
                perName = contactDataPermissionName;
                break;
            case 3:
                perName = callLogPermissionName;
                break;
            case 4:
                perName = smsDataPermissionName;
                break;
            case 5:
                perName = phoneStatePermissionName;
                break;
            case 6:
                perName = iccInfoPermissionName;
                break;
            case 7:
                perName = internetPermissionName;
                break;
            case 8:
                perName = cellLocationPermissionName;
                break;
            case 9:
                perName = neighboringCellPermissionName;
                break;
            case 10:
                perName = gpsPermissionName;
                break;
            case 11:
                perName = mediaRecordPermissionName;
                break;
        }
        return perName;
    }

    /**
     * Joins the names of all set groups with the ideographic comma, in group order, treating the
     * array index as the group index. Example: only entries 0 and 7 set gives the call name, the
     * comma, then the internet name; an empty or all-unset array gives an empty string.
     */
    public static String describePermissions(byte[] newRids) {
        String msg = "";
        boolean firstFlag = true;

        for (int i = 0; i < newRids.length; i++) {
            if (newRids[i] != emptyRid) {             
                if (firstFlag) {
                    firstFlag = false;
                    msg += getPermissionName(i);
                } else {
                    msg += "、" + getPermissionName(i);
                }
            }
        }
        return msg;
    }

    public static byte[] permissionsToRids(List<String> permissions)
    {
        // A null from the manager is passed on as null; otherwise the returned ints are read in
        // the flat slot layout.
        int[] rids = ManagerCreator.getManager(PermissionManager.class).getRidByPermission(permissions);
        if (rids == null)
            return null;
        byte[] bytes = new byte[12];
        int rpos = 0;
        for (int i=0; i<12; i++)
        {
            // Only the first slot of each group is read, then rpos skips the group's remaining
            // slots: at i=6 it reads slot 6 and jumps to 9, so group 7 reads slot 9.
            if (rids[rpos] == 0xffff)
                bytes[i] = (byte)emptyRid;
            else
                bytes[i] = (byte)rids[rpos];
            rpos += permissionGroupSizes[i];
        }
        return bytes;
    }

    /**
     * Walks slots in expansion order and returns the group owning slot pos: 7 and 8 give 6, 9
     * gives 7, and a negative pos or one of 14 or more gives -1.
     */
    public static int getGroupIndex(int pos) {
        int p = 0;
        for (int i=0; i<12; i++)
        {
            for (int j=0; j<permissionGroupSizes[i]; j++)
            {
                if (p == pos)
                    return i;
                p++;
            }
        }
        return -1;
    }
}
