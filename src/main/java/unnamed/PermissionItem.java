/*
 * Permission entries built from a per-app byte array: fromBytes turns each non-empty slot into an
 * item carrying its slot index, its byte value, and the name and description PermissionUtil holds
 * for that slot. The class also offers an MD5 digest of arbitrary bytes rendered as 32 characters.
 */
package unnamed;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class PermissionItem 
{
	public String permission;
	public String description;
	public String label;
	public byte value;
	public int index;	

	/**
	 * The package-private no-argument form leaves every field except label at its Java default.
	 */
	PermissionItem()
	{
		label = null;
	}
	
	private PermissionItem(int index, byte value, String permission, String description)
	{
		this.label = null;
		this.index = index;
		this.value = value;
		this.permission = permission; 
		this.description = description;
	}
	
	/**
	 * Walks the array from index 0 up, so the result is ordered by slot, and an empty array gives
	 * an empty list. For example, a 12-byte array where only slot 7 is non-empty yields one item
	 * with index 7, internetPermissionName and internetDescription.
	 */
	public static List<PermissionItem> fromBytes(byte[] bytes) 
	{
		List<PermissionItem> permissionList = new ArrayList<PermissionItem>();
		for(int rid=0;rid < bytes.length;rid++) 
		{
			if(bytes[rid] != PermissionUtil.emptyRid) 
			{
				PermissionItem returnItem = null;
				switch(rid) 
				{
					case 0:
						returnItem = new PermissionItem(0, bytes[rid], PermissionUtil.callPermissionName, PermissionUtil.callDescription);
						break;
					case 1:
						returnItem = new PermissionItem(1, bytes[rid], PermissionUtil.sendSmsPermissionName, PermissionUtil.sendSmsDescription);
						break;
				    case 2:
				        returnItem = new PermissionItem(2, bytes[rid], PermissionUtil.contactDataPermissionName, PermissionUtil.contactDataDescription);
						break;
				    case 3:
						returnItem = new PermissionItem(3, bytes[rid], PermissionUtil.callLogPermissionName, PermissionUtil.callLogDescription);
						break;
				    case 4:
						returnItem = new PermissionItem(4, bytes[rid], PermissionUtil.smsDataPermissionName, PermissionUtil.smsDataDescription);
						break;
				    case 5:
						returnItem = new PermissionItem(5, bytes[rid], PermissionUtil.phoneStatePermissionName, PermissionUtil.phoneStateDescription);
						break;
				    case 6:
						returnItem = new PermissionItem(6, bytes[rid], PermissionUtil.iccInfoPermissionName, PermissionUtil.iccInfoDescription);
						break;
				    case 7:
						returnItem = new PermissionItem(7, bytes[rid], PermissionUtil.internetPermissionName, PermissionUtil.internetDescription);
						break;
				    case 8:
						returnItem = new PermissionItem(8, bytes[rid], PermissionUtil.cellLocationPermissionName, PermissionUtil.cellLocationDescription);
						break;
				    case 9:
						returnItem = new PermissionItem(9, bytes[rid], PermissionUtil.neighboringCellPermissionName, PermissionUtil.neighboringCellDescription);
						break;
				    case 10:
						returnItem = new PermissionItem(10, bytes[rid], PermissionUtil.gpsPermissionName, PermissionUtil.gpsDescription);
						break;
				    case 11:
						returnItem = new PermissionItem(11, bytes[rid], PermissionUtil.mediaRecordPermissionName, PermissionUtil.mediaRecordDescription);
						break;
				}
				// Null only for slots past 11, which the switch does not cover, so such slots add
				// nothing even when non-empty.
				if(returnItem != null) 
				{
					permissionList.add(returnItem);
				}
			}
		}
		return permissionList;
	}
	
	/**
	 * Despite the name, returns the MD5 digest of the input rendered as text, not a direct
	 * encoding of the input bytes.
	 */
	public static String toHex(byte[] paramArrayOfByte)
	{
		return md5Hex(paramArrayOfByte);
	}

	/**
	 * Digests the whole array with MessageDigest, then writes each digest byte as two table
	 * lookups, high four bits first. A byte whose bits are 1010 0111 uses table entries 10 and 7.
	 */
	public static String md5Hex(byte[] paramArrayOfByte)
	{
		String rst = null;
	      char[] arrayOfChar = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102 };
	      try {
	          MessageDigest digester = MessageDigest.getInstance("MD5");
	          digester.update(paramArrayOfByte);
	          byte[] arrayOfByte1 = digester.digest();
	          char[] hexChars = new char[32];
	          int j = 0;
	          // 16 is the MD5 digest length, and the 32-character array holds two characters per
	          // byte.
	          for (int k = 0; k < 16; k++)
	          {
	        	  byte b = arrayOfByte1[k];
	        	  hexChars[j++] = arrayOfChar[(b >>> 4 & 0xF)];
	        	  hexChars[j++] = arrayOfChar[(b & 0xF)];
	          }
	          return new String(hexChars);
	        }
	        catch (Exception localException) {
	          localException.printStackTrace();
	        }

	        return rst;
	}
}
