/*
 * Keeps a closed set of named event codes, each as an int compile-time constant and as a singleton
 * instance that pairs that int with its name string. The instances are built during class
 * initialization in textual order, and each constructor stores itself in a fixed-size static table
 * at a hand-assigned index. The two convert methods scan that table linearly to turn an int code
 * or a name string back into the shared instance, and toString and value read the pair back out.
 * Because only those constructor calls fill the table, the array size, every index and the list of
 * instances must stay in step.
 */
package BELNONOR;

/**
 * Codes are grouped in blocks of 10000 per module: phone book 10000 to 19999, secure 20000 to
 * 29999, belnonor 30000 to 39999. Each block has a Begin code at its base, a Using code at base +
 * 9998 and an End code at base + 9999. A Use_End code sits one past the last event code in use.
 * Each int constant has a matching instance below that carries its name.
 */
public final class EModelID
{
	// //////////////////////////////////////////////////////////////////////
	// definition start ...
	// //////////////////////////////////////////////////////////////////////

	// phone book
	public static final int _EMID_PhoneBook_Begin = 10000;   // 开始
	/**
	 * Phone book event codes run without gaps from Begin + 1, which is 10001, up to 10050. A new
	 * code in this block would take 10051, and Use_End would then move up to 10052, while Using
	 * and End keep 19998 and 19999.
	 */
	public static final int _EMID_PhoneBook_Install_Not_Active = 10001;   // 安装并未激活
	public static final int _EMID_PhoneBook_Friend_Switch = 10002;   // 通信录开启
	public static final int _EMID_PhoneBook_Chat_Switch 	= 10003;// 聊天开关
	public static final int _EMID_PhoneBook_Friend_List_Update	= 10004;// 朋友更新列表
	/**
	 * From here on the phone book constants have no inline comments. Their order still matches the
	 * order of the instances below, which take indices 5 upward in the same sequence.
	 */
	public static final int _EMID_PhoneBook_Close_Desktop_Search = 10005;
	public static final int _EMID_PhoneBook_Desktop_Search	= 10006;
	public static final int _EMID_PhoneBook_Dialing_Search	= 10007;
	public static final int _EMID_PhoneBook_Friend_Search	= 10008;
	public static final int _EMID_PhoneBook_Call_Out	= 10009;
	public static final int _EMID_PhoneBook_Call_In	= 10010;
	public static final int _EMID_PhoneBook_Send_Message= 10011;
	public static final int _EMID_PhoneBook_Receive_Message = 10012;
	public static final int _EMID_PhoneBook_Send_MMS= 10013;  
	public static final int _EMID_PhoneBook_Receive_MMS = 10014;
	public static final int _EMID_PhoneBook_IP_Call_Out = 10015;
	public static final int _EMID_PhoneBook_Set_Friend_Image = 10016;
	public static final int _EMID_PhoneBook_SIM_Import	= 10017;  
	public static final int _EMID_PhoneBook_Invit_Friend_Msg	= 10018;  
	/**
	 * The codes keep rising by exactly one through this stretch, so the code minus the block base
	 * 10000 equals the table index for every phone book instance from Begin at 0 to Use_End at 51,
	 * e.g. 10019 sits at index 19.
	 */
	public static final int _EMID_PhoneBook_Report_Stat_Error	= 10019;
	public static final int _EMID_PhoneBook_Disconnect	= 10020;
	public static final int _EMID_PhoneBook_Reconnect = 10021;
	public static final int _EMID_PhoneBook_Desktop_Search_Dial = 10022;
	public static final int _EMID_PhoneBook_Desktop_Search_Sms = 10023;
	public static final int _EMID_PhoneBook_Desktop_Search_Card	= 10024;
	public static final int _EMID_PhoneBook_Auto_IpDial_All	= 10025;
	public static final int _EMID_PhoneBook_Auto_IpDial_Long_Distance = 10026;
	public static final int _EMID_PhoneBook_Auto_IpDial_Close = 10027;
	public static final int _EMID_PhoneBook_Iap = 10028;
	public static final int _EMID_PhoneBook_MicroSMS_Add_Face	= 10029;
	public static final int _EMID_PhoneBook_MicroSMS_Add_Photo = 10030;
	public static final int _EMID_PhoneBook_SMS_Add_Face = 10031;
	public static final int _EMID_PhoneBook_Create_PrivateRoom = 10032;
	public static final int _EMID_PhoneBook_Enter_PrivateRoom = 10033;
	public static final int _EMID_PhoneBook_Move_Sms_To_PrivateRoom = 10034;
	public static final int _EMID_PhoneBook_Use_ImageFilter = 10035;
	/**
	 * The Register codes form a contiguous run from 10036 to 10042. They fall within the same
	 * dense phone book range and need no special handling in the lookup methods.
	 */
	public static final int _EMID_PhoneBook_Register_NetworkProblem = 10036;
	public static final int _EMID_PhoneBook_Register_Auto_Total = 10037;
	public static final int _EMID_PhoneBook_Register_Get_SMSNumber_Fail	= 10038;
	public static final int _EMID_PhoneBook_Register_Send_SMS_Fail	= 10039; 
	public static final int _EMID_PhoneBook_Register_Auto_TimeOut = 10040;
	public static final int _EMID_PhoneBook_Register_Manual_Total = 10041;
	public static final int _EMID_PhoneBook_Register_Manual_TimeOut	= 10042;
	public static final int _EMID_PhoneBook_Account_Count = 10043;
	public static final int _EMID_PhoneBook_Intercept_Enter	= 10044;
	public static final int _EMID_PhoneBook_Intercept_Add_BlackList	= 10045;
	public static final int _EMID_PhoneBook_Intercept_Add_WhiteList	= 10046;
	public static final int _EMID_PhoneBook_Intercept_Block_Sms	= 10047;
	public static final int _EMID_PhoneBook_Intercept_Block_Call	= 10048;
	public static final int _EMID_PhoneBook_Favorite_Enter = 10049;
	public static final int _EMID_PhoneBook_Favorite_Add = 10050;
	/**
	 * Use_End is the last phone book event code plus one, 10050 + 1 = 10051. The half-open range
	 * from Begin inclusive to Use_End exclusive, 10000 to 10050, therefore holds Begin and every
	 * phone book event code, and nothing else.
	 */
	public static final int _EMID_PhoneBook_Use_End = 10051;
	/**
	 * Using sits at base + 9998 = 19998, far above Use_End. The values 10052 to 19997 belong to no
	 * constant, so convert(int) given one of them finds no instance.
	 */
	public static final int _EMID_PhoneBook_Using = 19998;
	/**
	 * End is base + 9999 = 19999, the top of the phone book block. The secure block starts at the
	 * very next value, 20000, so the blocks do not overlap.
	 */
	public static final int _EMID_PhoneBook_End = 19999;

	// secure 
	public static final int _EMID_Secure_Begin = 20000;
	/**
	 * Secure codes start densely at Begin + 1 and rise to 20090 before the first jump. Unlike the
	 * phone book block, this block has three separate runs, so Use_End cannot be found by counting
	 * codes from Begin.
	 */
	public static final int _EMID_Secure_Change_Filter_Mode = 20001;
	public static final int _EMID_Secure_Read_Filter_Logs = 20002;
	public static final int _EMID_Secure_Start_Scan = 20003;
	public static final int _EMID_Secure_Update_Virus_Base = 20004;
	public static final int _EMID_Secure_Enter_Private_Space = 20005;
	public static final int _EMID_Secure_Clear_System = 20006;
	public static final int _EMID_Secure_Enter_Task_Manager = 20007;
	public static final int _EMID_Secure_Enter_Soft_Manager = 20008;
	public static final int _EMID_Secure_Dowload_Soft = 20009;
	public static final int _EMID_Secure_Enter_Mobile_Token = 20010;
	public static final int _EMID_Secure_Enter_Fee_Scan = 20011;
	public static final int _EMID_Secure_Enter_OS_Setting = 20012;
	public static final int _EMID_Secure_Use_IP_Dial = 20013;
	public static final int _EMID_Secure_Use_Location_Search = 20014;
	public static final int _EMID_Secure_Use_Flow_Stat = 20015;
	public static final int _EMID_Secure_Battery_View = 20016;
	public static final int _EMID_Secure_Memory_View = 20017;
	public static final int _EMID_Secure_Traffic_View = 20018;
	public static final int _EMID_Secure_System_Info_View = 20019;
	public static final int _EMID_Secure_Sync_View = 20020;
	public static final int _EMID_Secure_Top_App_View  = 20021;

	/**
	 * The run continues at 20022 right after 20021. The blank lines between these groups carry no
	 * numeric meaning, and the codes stay consecutive across them up to 20090.
	 */
	public static final int _EMID_Secure_Full_Charged_Button = 20022;
	public static final int _EMID_Secure_Progress_Button = 20023;
	public static final int _EMID_Secure_Traffic_Setting_Button = 20024;
	public static final int _EMID_Secure_Device_Setting_Button = 20025;
	public static final int _EMID_Secure_Profile_Setting_Button = 20026;
	public static final int _EMID_Secure_Backup_Card_Button = 20027;
	public static final int _EMID_Secure_Resume_Card_Button = 20028;
	public static final int _EMID_Secure_View_Network_Card_Button = 20029;

	public static final int _EMID_Secure_Bind_QQ_Buttton = 20030;
	public static final int _EMID_Secure_Unbind_QQ_Button = 20031;

	/**
	 * Codes 20032 to 20041 come in consecutive pairs, with the Enabled member even and the
	 * Disabled member odd, e.g. 20032 and 20033. Nothing in the lookup methods relies on that
	 * parity.
	 */
	public static final int _EMID_Secure_Full_Charged_Alert_Enabled = 20032;
	public static final int _EMID_Secure_Full_Charged_Alert_Disabled = 20033;
	public static final int _EMID_Secure_Full_Charged_Monthly_Alert_Enabled = 20034;
	public static final int _EMID_Secure_Full_Charged_Monthly_Alert_Disabled = 20035;
	public static final int _EMID_Secure_Traffic_Alert_Enabled = 20036;
	public static final int _EMID_Secure_Traffic_Alert_Disabled = 20037;
	public static final int _EMID_Secure_Location_Enabled = 20038;
	public static final int _EMID_Secure_Location_Disabled = 20039;
	public static final int _EMID_Secure_Save_Password_Enabled = 20040;
	public static final int _EMID_Secure_Save_Password_Disabled = 20041;
	public static final int _EMID_Secure_Monthly_Free_Traffic = 20042;
	public static final int _EMID_Secure_Used_Traffic = 20043;
	public static final int _EMID_Secure_Monthly_Balance_Date = 20044;
	public static final int _EMID_Secure_Anti_Steal_Entrance = 20045;
	public static final int _EMID_Secure_Anti_Steal_Inuse = 20046;
	public static final int _EMID_Secure_DayBestTab = 20047;
	public static final int _EMID_Secure_Press_AD = 20048;
	public static final int _EMID_Secure_Press_First_Send = 20049;

	/**
	 * The dense first run of secure codes goes on from 20050 to 20090 with no gaps. Its last code,
	 * 20090, is the one just before the jump to 26000.
	 */
	public static final int _EMID_Secure_OneKey_Check = 20050;
	public static final int _EMID_Secure_OneKey_Optimization = 20051;
	public static final int _EMID_Secure_Used_Copy = 20052;
	public static final int _EMID_Secure_Used_Reset = 20053;
	public static final int _EMID_Secure_Charge_SMS_Check = 20054;
	public static final int _EMID_Secure_Open_IPCall = 20055;
	public static final int _EMID_Secure_Set_IPCall = 20056;
	public static final int _EMID_Secure_Kill_One_P = 20057;
	public static final int _EMID_Secure_Kill_All_P = 20058;
	public static final int _EMID_Secure_Clear_One_Rubish = 20059;
	public static final int _EMID_Secure_Clear_All_Rubish = 20060;
	public static final int _EMID_Secure_Add_White_Name = 20061;
	public static final int _EMID_Secure_Add_Net_Widget = 20062;
	public static final int _EMID_Secure_Into_NetSetting = 20063;
	public static final int _EMID_Secure_Get_Root = 20064;
	public static final int _EMID_Secure_Motion_App_Change = 20065;
	public static final int _EMID_Secure_Save_App_Change = 20066;
	public static final int _EMID_Secure_Log_App_Change = 20067;
	public static final int _EMID_Secure_UnInstallation = 20068;
	public static final int _EMID_Secure_Battery_Management_Entrance = 20069;
	public static final int _EMID_Secure_Battery_Management_Inuse= 20070;
	public static final int _EMID_Secure_Enter_Options = 20071;
	public static final int _EMID_Secure_Enter_Belnonor = 20072;
	public static final int _EMID_Secure_Upload_Data = 20073;
	public static final int _EMID_Secure_Download_Data = 20074;
	public static final int _EMID_Secure_Enter_Traffic_Manager = 20075;
	public static final int _EMID_Secure_Enter_Necessary_Soft = 20076;
	public static final int _EMID_Secure_Enter_Best_Soft = 20077;
	public static final int _EMID_Secure_Enter_Download_Manager = 20078;
	public static final int _EMID_Secure_Enter_Install_Manager = 20079;
	public static final int _EMID_Secure_Enter_Tools = 20080;
	public static final int _EMID_Secure_Enter_Time_Update = 20081;
	public static final int _EMID_Secure_Start_Time_Update = 20082;
	public static final int _EMID_Secure_Enter_Cost_Scan = 20083;
	public static final int _EMID_Secure_Seek_Number_Address = 20084;
	public static final int _EMID_Secure_Seek_Common_Number = 20085;
	public static final int _EMID_Secure_Start_IP_Call = 20086;
	public static final int _EMID_Secure_Enter_Boot_Speed = 20087;
	public static final int _EMID_Secure_Start_Fast_Restart = 20088;
	public static final int _EMID_Secure_Try_Mobile_Token = 20089;
	public static final int _EMID_Secure_Start_Mobile_Token = 20090;

	/**
	 * The second run jumps to 26000, still inside the secure block of 20000 to 29999, so these
	 * codes lie between Begin and Using. The values 20091 to 25999 are not assigned to any
	 * constant.
	 */
	public static final int _EMID_Secure_RUNNING_ONEKEY_DO = 26000;
	public static final int _EMID_Secure_OPEN_PHONE_ONEKEY_DO = 26001;
	public static final int _EMID_Secure_ANTI_THEFT_SWITH= 26002;
	public static final int _EMID_Secure_PHONE_CUT_SWITH= 26003;
	public static final int _EMID_Secure_PUSH_FUNTION=	   26004;

	public static final int _EMID_Secure_INTO_MAIN_MENU = 26005;
	/**
	 * The BIG group holds 12 codes, 26006 to 26017, MIDDLE holds 12, 26018 to 26029, and SMALL
	 * holds 11, 26030 to 26040. The groups do not match name for name: NET_MANAGER steps by 12
	 * from 26006 to 26018 to 26030, but PHONE_CUT goes 26017, 26029, 26039, so no fixed offset
	 * links them.
	 */
	public static final int _EMID_Secure_INTO_NET_MANAGER_BIG = 26006;
	public static final int _EMID_Secure_INTO_PHONE_UP_BIG  =26007;
	public static final int _EMID_Secure_INTO_SAVE_POWER_BIG  =26008;
	public static final int _EMID_Secure_INTO_SYNC_COPY_BIG= 26009; 
	public static final int _EMID_Secure_INTO_OPEN_UP_BIG = 26010;
	public static final int _EMID_Secure_INTO_APK_MAANGER_BIG=26011;
	public static final int _EMID_Secure_INTO_US_MAANGER_BIG= 26012;
	public static final int _EMID_Secure_INTO_PAY_SMS_BIG= 26013;
	public static final int _EMID_Secure_INTO_IP_CALL_BIG= 26014;
	public static final int _EMID_Secure_INTO_PHONE_CHECK_BIG= 26015;
	public static final int _EMID_Secure_INTO_INTO_SAVE_PHONE_BIG= 26016;
	public static final int _EMID_Secure_INTO_PHONE_CUT_BIG = 26017;
	public static final int _EMID_Secure_INTO_NET_MANAGER_MIDDLE = 26018;
	public static final int _EMID_Secure_INTO_PHONE_UP_MIDDLE=26019;
	public static final int _EMID_Secure_INTO_SAVE_POWER_MIDDLE= 26020;
	public static final int _EMID_Secure_INTO_SYNC_COPY_MIDDLE = 26021;
	public static final int _EMID_Secure_INTO_OPEN_UP_MIDDLE  = 26022;
	public static final int _EMID_Secure_INTO_US_MAANGER_MIDDLE = 26023;
	public static final int _EMID_Secure_INTO_PHONE_KEY_MIDDLE  = 26024;
	public static final int _EMID_Secure_INTO_PAY_SMS_MIDDLE = 26025;
	public static final int _EMID_Secure_INTO_IP_CALL_MIDDLE= 26026;
	public static final int _EMID_Secure_INTO_PHONE_CHECK_MIDDLE  = 26027;
	public static final int _EMID_Secure_INTO_INTO_SAVE_PHONE_MIDDLE = 26028;
	public static final int _EMID_Secure_INTO_PHONE_CUT_MIDDLE= 26029;
	public static final int _EMID_Secure_INTO_NET_MANAGER_SMALL  = 26030;
	public static final int _EMID_Secure_INTO_PHONE_UP_SMALL = 26031;
	public static final int _EMID_Secure_INTO_SAVE_POWER_SMALL= 26032;
	public static final int _EMID_Secure_INTO_SYNC_COPY_SMALL = 26033;
	public static final int _EMID_Secure_INTO_OPEN_UP_SMALL= 26034;
	public static final int _EMID_Secure_INTO_US_MAANGER_SMALL= 26035;
	public static final int _EMID_Secure_INTO_PHONE_KEY_SMALL = 26036;
	public static final int _EMID_Secure_INTO_PAY_SMS_SMALL= 26037;
	public static final int _EMID_Secure_INTO_INTO_SAVE_PHONE_SMALL= 26038;
	public static final int _EMID_Secure_INTO_PHONE_CUT_SMALL= 26039;
	/**
	 * This is the end of the second run at 26040. The values 26041 to 26999 hold no constant
	 * before the third run begins.
	 */
	public static final int _EMID_Secure_INTO_INTO_COMMON_FUNTION_SMALL= 26040;

	/**
	 * The third run starts at 27000 and is the last secure run. Its top code, 27024, is the one
	 * that Use_End below sits one past.
	 */
	public static final int _EMID_Secure_Switch_Categories_Button = 27000;

	public static final int _EMID_Secure_Software_Lists_Price_Button = 27001;
	public static final int _EMID_Secure_Software_Details_Price_Button = 27002;

	/**
	 * The three tip groups use 27003 to 27009, FirstTips with three codes and SecondTips and
	 * RebootTips with two each. Their Show_times codes follow later at 27013 to 27015, in the same
	 * order.
	 */
	public static final int _EMID_Secure_FirstTips_Close_Button = 27003;
	public static final int _EMID_Secure_FirstTips_AutoClean_Button = 27004;
	public static final int _EMID_Secure_FirstTips_Handset_Button = 27005;

	public static final int _EMID_Secure_SecondTips_Close_Button =27006;
	public static final int _EMID_Secure_SecondTips_Handset_Button =27007;

	public static final int _EMID_Secure_RebootTips_Close_Button=27008;
	public static final int _EMID_Secure_RebootTips_Handset_Button=27009;

	public static final int _EMID_Secure_Flow_SMSQuery_Button = 27010;

	public static final int _EMID_Secure_Update_Alert_Update_Button = 27011;
	public static final int _EMID_Secure_Update_Alert_Cancel_Button = 27012;

	/**
	 * These Show_times codes pair with the tip groups above by order, not by a numeric offset:
	 * FirstTips starts at 27003 while its Show_times is 27013, and SecondTips starts at 27006
	 * while its Show_times is 27014.
	 */
	public static final int _EMID_Secure_FirstTips_Show_times = 27013;
	public static final int _EMID_Secure_SecondTips_Show_times = 27014;
	public static final int _EMID_Secure_RebootTips_Show_times = 27015;
	public static final int _EMID_Secure_Flow_SMSQuery_Success = 27016;

	/**
	 * Codes 27017 to 27024 close the third run. A new secure code placed after 27024 means raising
	 * Use_End from 27025 as well.
	 */
	public static final int _EMID_Secure_MQQDisk_View = 27017;
	public static final int _EMID_Secure_MQQDisk_Press_Login = 27018;
	public static final int _EMID_Secure_MQQDisk_Success_Login = 27019;
	public static final int _EMID_Secure_MQQDisk_Open_File = 27020;
	public static final int _EMID_Secure_MQQDisk_Download_Success = 27021;
	public static final int _EMID_Secure_MQQDisk_Select_Upload = 27022;
	public static final int _EMID_Secure_MQQDisk_Upload_Success = 27023;
	public static final int _EMID_Secure_MQQDisk_Press_Logout = 27024;

	/**
	 * Use_End is one past the highest secure event code, 27024 + 1 = 27025. It is not one past a
	 * gap-free range, since 20091 to 25999 and 26041 to 26999 hold no codes, so the range from
	 * Begin to Use_End also spans values that convert(int) cannot resolve.
	 */
	public static final int _EMID_Secure_Use_End = 27025;

	/**
	 * Using and End keep the same pattern as the phone book block, base + 9998 and base + 9999 for
	 * the secure base 20000.
	 */
	public static final int _EMID_Secure_Using = 29998;
	public static final int _EMID_Secure_End = 29999;

	// belnonor
	public static final int _EMID_BelnoNor_Begin = 30000;	
	/**
	 * No belnonor event codes are defined yet, so this code is Begin + 1.
	 */
	public static final int _EMID_BelnoNor_Use_End = 30001;
	/**
	 * These codes are at the top of the belnonor block, mirroring the other modules.
	 */
	public static final int _EMID_BelnoNor_Using	= 39998;	
	/**
	 * End is 30000 + 9999 = 39999, the last value of the belnonor block. Its instance takes the
	 * final table slot, index 217.
	 */
	public static final int _EMID_BelnoNor_End = 39999; 
	
	// //////////////////////////////////////////////////////////////////////
	// definition end ...
	// //////////////////////////////////////////////////////////////////////
	
	private static EModelID []values = new EModelID[212 + 6];
	/**
	 * The table above has 212 + 6 = 218 slots, indices 0 to 217, and this first instance fills
	 * index 0. Static fields initialize in textual order, so the table is already allocated when
	 * this constructor runs. Declaring the table below any instance would leave it null at that
	 * point, and the constructor's store would make class initialization fail.
	 */
	public final static EModelID EMID_PhoneBook_Begin = new EModelID (0, _EMID_PhoneBook_Begin, "EMID_PhoneBook_Begin");
	/**
	 * Indices rise by one in the same order as the int constants are declared, so the table order
	 * follows the numeric order of the codes. convert(int) does not depend on that order, but it
	 * does depend on there being no gap or repeat among the indices.
	 */
	public final static EModelID EMID_PhoneBook_Install_Not_Active = new EModelID (1, _EMID_PhoneBook_Install_Not_Active, "EMID_PhoneBook_Install_Not_Active");
	public final static EModelID EMID_PhoneBook_Friend_Switch = new EModelID (2, _EMID_PhoneBook_Friend_Switch, "EMID_PhoneBook_Friend_Switch");
	public final static EModelID EMID_PhoneBook_Chat_Switch = new EModelID (3, _EMID_PhoneBook_Chat_Switch, "EMID_PhoneBook_Chat_Switch");
	public final static EModelID EMID_PhoneBook_Friend_List_Update = new EModelID (4, _EMID_PhoneBook_Friend_List_Update, "EMID_PhoneBook_Friend_List_Update");
	public final static EModelID EMID_PhoneBook_Close_Desktop_Search = new EModelID (5, _EMID_PhoneBook_Close_Desktop_Search, "EMID_PhoneBook_Close_Desktop_Search");
	public final static EModelID EMID_PhoneBook_Desktop_Search = new EModelID (6, _EMID_PhoneBook_Desktop_Search, "EMID_PhoneBook_Desktop_Search");
	public final static EModelID EMID_PhoneBook_Dialing_Search = new EModelID (7, _EMID_PhoneBook_Dialing_Search, "EMID_PhoneBook_Dialing_Search");
	public final static EModelID EMID_PhoneBook_Friend_Search = new EModelID (8, _EMID_PhoneBook_Friend_Search, "EMID_PhoneBook_Friend_Search");
	public final static EModelID EMID_PhoneBook_Call_Out = new EModelID (9, _EMID_PhoneBook_Call_Out, "EMID_PhoneBook_Call_Out");
	public final static EModelID EMID_PhoneBook_Call_In = new EModelID (10, _EMID_PhoneBook_Call_In, "EMID_PhoneBook_Call_In");
	public final static EModelID EMID_PhoneBook_Send_Message = new EModelID (11, _EMID_PhoneBook_Send_Message, "EMID_PhoneBook_Send_Message");
	public final static EModelID EMID_PhoneBook_Receive_Message = new EModelID (12, _EMID_PhoneBook_Receive_Message, "EMID_PhoneBook_Receive_Message");
	public final static EModelID EMID_PhoneBook_Send_MMS = new EModelID (13, _EMID_PhoneBook_Send_MMS, "EMID_PhoneBook_Send_MMS");
	public final static EModelID EMID_PhoneBook_Receive_MMS = new EModelID (14, _EMID_PhoneBook_Receive_MMS, "EMID_PhoneBook_Receive_MMS");
	public final static EModelID EMID_PhoneBook_IP_Call_Out = new EModelID (15, _EMID_PhoneBook_IP_Call_Out, "EMID_PhoneBook_IP_Call_Out");
	public final static EModelID EMID_PhoneBook_Set_Friend_Image = new EModelID (16, _EMID_PhoneBook_Set_Friend_Image, "EMID_PhoneBook_Set_Friend_Image");
	public final static EModelID EMID_PhoneBook_SIM_Import = new EModelID (17, _EMID_PhoneBook_SIM_Import, "EMID_PhoneBook_SIM_Import");
	public final static EModelID EMID_PhoneBook_Invit_Friend_Msg = new EModelID (18, _EMID_PhoneBook_Invit_Friend_Msg, "EMID_PhoneBook_Invit_Friend_Msg");
	public final static EModelID EMID_PhoneBook_Report_Stat_Error = new EModelID (19, _EMID_PhoneBook_Report_Stat_Error, "EMID_PhoneBook_Report_Stat_Error");
	public final static EModelID EMID_PhoneBook_Disconnect = new EModelID (20, _EMID_PhoneBook_Disconnect, "EMID_PhoneBook_Disconnect");
	public final static EModelID EMID_PhoneBook_Reconnect = new EModelID (21, _EMID_PhoneBook_Reconnect, "EMID_PhoneBook_Reconnect");
	public final static EModelID EMID_PhoneBook_Desktop_Search_Dial = new EModelID (22, _EMID_PhoneBook_Desktop_Search_Dial, "EMID_PhoneBook_Desktop_Search_Dial");
	public final static EModelID EMID_PhoneBook_Desktop_Search_Sms = new EModelID (23, _EMID_PhoneBook_Desktop_Search_Sms, "EMID_PhoneBook_Desktop_Search_Sms");
	public final static EModelID EMID_PhoneBook_Desktop_Search_Card = new EModelID (24, _EMID_PhoneBook_Desktop_Search_Card, "EMID_PhoneBook_Desktop_Search_Card");
	public final static EModelID EMID_PhoneBook_Auto_IpDial_All = new EModelID (25, _EMID_PhoneBook_Auto_IpDial_All, "EMID_PhoneBook_Auto_IpDial_All");
	public final static EModelID EMID_PhoneBook_Auto_IpDial_Long_Distance = new EModelID (26, _EMID_PhoneBook_Auto_IpDial_Long_Distance, "EMID_PhoneBook_Auto_IpDial_Long_Distance");
	public final static EModelID EMID_PhoneBook_Auto_IpDial_Close = new EModelID (27, _EMID_PhoneBook_Auto_IpDial_Close, "EMID_PhoneBook_Auto_IpDial_Close");
	public final static EModelID EMID_PhoneBook_Iap = new EModelID (28, _EMID_PhoneBook_Iap, "EMID_PhoneBook_Iap");
	public final static EModelID EMID_PhoneBook_MicroSMS_Add_Face = new EModelID (29, _EMID_PhoneBook_MicroSMS_Add_Face, "EMID_PhoneBook_MicroSMS_Add_Face");
	public final static EModelID EMID_PhoneBook_MicroSMS_Add_Photo = new EModelID (30, _EMID_PhoneBook_MicroSMS_Add_Photo, "EMID_PhoneBook_MicroSMS_Add_Photo");
	public final static EModelID EMID_PhoneBook_SMS_Add_Face = new EModelID (31, _EMID_PhoneBook_SMS_Add_Face, "EMID_PhoneBook_SMS_Add_Face");
	public final static EModelID EMID_PhoneBook_Create_PrivateRoom = new EModelID (32, _EMID_PhoneBook_Create_PrivateRoom, "EMID_PhoneBook_Create_PrivateRoom");
	public final static EModelID EMID_PhoneBook_Enter_PrivateRoom = new EModelID (33, _EMID_PhoneBook_Enter_PrivateRoom, "EMID_PhoneBook_Enter_PrivateRoom");
	public final static EModelID EMID_PhoneBook_Move_Sms_To_PrivateRoom = new EModelID (34, _EMID_PhoneBook_Move_Sms_To_PrivateRoom, "EMID_PhoneBook_Move_Sms_To_PrivateRoom");
	public final static EModelID EMID_PhoneBook_Use_ImageFilter = new EModelID (35, _EMID_PhoneBook_Use_ImageFilter, "EMID_PhoneBook_Use_ImageFilter");
	public final static EModelID EMID_PhoneBook_Register_NetworkProblem = new EModelID (36, _EMID_PhoneBook_Register_NetworkProblem, "EMID_PhoneBook_Register_NetworkProblem");
	public final static EModelID EMID_PhoneBook_Register_Auto_Total = new EModelID (37, _EMID_PhoneBook_Register_Auto_Total, "EMID_PhoneBook_Register_Auto_Total");
	public final static EModelID EMID_PhoneBook_Register_Get_SMSNumber_Fail = new EModelID (38, _EMID_PhoneBook_Register_Get_SMSNumber_Fail, "EMID_PhoneBook_Register_Get_SMSNumber_Fail");
	public final static EModelID EMID_PhoneBook_Register_Send_SMS_Fail = new EModelID (39, _EMID_PhoneBook_Register_Send_SMS_Fail, "EMID_PhoneBook_Register_Send_SMS_Fail");
	public final static EModelID EMID_PhoneBook_Register_Auto_TimeOut = new EModelID (40, _EMID_PhoneBook_Register_Auto_TimeOut, "EMID_PhoneBook_Register_Auto_TimeOut");
	public final static EModelID EMID_PhoneBook_Register_Manual_Total = new EModelID (41, _EMID_PhoneBook_Register_Manual_Total, "EMID_PhoneBook_Register_Manual_Total");
	public final static EModelID EMID_PhoneBook_Register_Manual_TimeOut = new EModelID (42, _EMID_PhoneBook_Register_Manual_TimeOut, "EMID_PhoneBook_Register_Manual_TimeOut");
	public final static EModelID EMID_PhoneBook_Account_Count = new EModelID (43, _EMID_PhoneBook_Account_Count, "EMID_PhoneBook_Account_Count");
	public final static EModelID EMID_PhoneBook_Intercept_Enter = new EModelID (44, _EMID_PhoneBook_Intercept_Enter, "EMID_PhoneBook_Intercept_Enter");
	public final static EModelID EMID_PhoneBook_Intercept_Add_BlackList = new EModelID (45, _EMID_PhoneBook_Intercept_Add_BlackList, "EMID_PhoneBook_Intercept_Add_BlackList");
	public final static EModelID EMID_PhoneBook_Intercept_Add_WhiteList = new EModelID (46, _EMID_PhoneBook_Intercept_Add_WhiteList, "EMID_PhoneBook_Intercept_Add_WhiteList");
	public final static EModelID EMID_PhoneBook_Intercept_Block_Sms = new EModelID (47, _EMID_PhoneBook_Intercept_Block_Sms, "EMID_PhoneBook_Intercept_Block_Sms");
	public final static EModelID EMID_PhoneBook_Intercept_Block_Call = new EModelID (48, _EMID_PhoneBook_Intercept_Block_Call, "EMID_PhoneBook_Intercept_Block_Call");
	public final static EModelID EMID_PhoneBook_Favorite_Enter = new EModelID (49, _EMID_PhoneBook_Favorite_Enter, "EMID_PhoneBook_Favorite_Enter");
	public final static EModelID EMID_PhoneBook_Favorite_Add = new EModelID (50, _EMID_PhoneBook_Favorite_Add, "EMID_PhoneBook_Favorite_Add");
	/**
	 * Use_End, Using and End get table slots just like the event codes. As a result,
	 * convert(10051), convert(19998) and convert(19999) all return instances rather than falling
	 * through.
	 */
	public final static EModelID EMID_PhoneBook_Use_End = new EModelID (51, _EMID_PhoneBook_Use_End, "EMID_PhoneBook_Use_End");
	public final static EModelID EMID_PhoneBook_Using = new EModelID (52, _EMID_PhoneBook_Using, "EMID_PhoneBook_Using");
	/**
	 * Phone book End is at index 53, so the phone book block fills 54 slots: 52 from Begin through
	 * Use_End, plus Using and End.
	 */
	public final static EModelID EMID_PhoneBook_End = new EModelID (53, _EMID_PhoneBook_End, "EMID_PhoneBook_End");
	/**
	 * Secure instances continue at 54, right after phone book End at 53. Inserting one more phone
	 * book instance would shift every index from here on by one and would need the table size
	 * raised by one.
	 */
	public final static EModelID EMID_Secure_Begin = new EModelID (54, _EMID_Secure_Begin, "EMID_Secure_Begin");
	public final static EModelID EMID_Secure_Change_Filter_Mode = new EModelID (55, _EMID_Secure_Change_Filter_Mode, "EMID_Secure_Change_Filter_Mode");
	public final static EModelID EMID_Secure_Read_Filter_Logs = new EModelID (56, _EMID_Secure_Read_Filter_Logs, "EMID_Secure_Read_Filter_Logs");
	public final static EModelID EMID_Secure_Start_Scan = new EModelID (57, _EMID_Secure_Start_Scan, "EMID_Secure_Start_Scan");
	public final static EModelID EMID_Secure_Update_Virus_Base = new EModelID (58, _EMID_Secure_Update_Virus_Base, "EMID_Secure_Update_Virus_Base");
	public final static EModelID EMID_Secure_Enter_Private_Space = new EModelID (59, _EMID_Secure_Enter_Private_Space, "EMID_Secure_Enter_Private_Space");
	public final static EModelID EMID_Secure_Clear_System = new EModelID (60, _EMID_Secure_Clear_System, "EMID_Secure_Clear_System");
	public final static EModelID EMID_Secure_Enter_Task_Manager = new EModelID (61, _EMID_Secure_Enter_Task_Manager, "EMID_Secure_Enter_Task_Manager");
	public final static EModelID EMID_Secure_Enter_Soft_Manager = new EModelID (62, _EMID_Secure_Enter_Soft_Manager, "EMID_Secure_Enter_Soft_Manager");
	public final static EModelID EMID_Secure_Dowload_Soft = new EModelID (63, _EMID_Secure_Dowload_Soft, "EMID_Secure_Dowload_Soft");
	public final static EModelID EMID_Secure_Enter_Mobile_Token = new EModelID (64, _EMID_Secure_Enter_Mobile_Token, "EMID_Secure_Enter_Mobile_Token");
	public final static EModelID EMID_Secure_Enter_Fee_Scan = new EModelID (65, _EMID_Secure_Enter_Fee_Scan, "EMID_Secure_Enter_Fee_Scan");
	public final static EModelID EMID_Secure_Enter_OS_Setting = new EModelID (66, _EMID_Secure_Enter_OS_Setting, "EMID_Secure_Enter_OS_Setting");
	public final static EModelID EMID_Secure_Use_IP_Dial = new EModelID (67, _EMID_Secure_Use_IP_Dial, "EMID_Secure_Use_IP_Dial");
	public final static EModelID EMID_Secure_Use_Location_Search = new EModelID (68, _EMID_Secure_Use_Location_Search, "EMID_Secure_Use_Location_Search");
	public final static EModelID EMID_Secure_Use_Flow_Stat = new EModelID (69, _EMID_Secure_Use_Flow_Stat, "EMID_Secure_Use_Flow_Stat");
	public final static EModelID EMID_Secure_Battery_View = new EModelID (70, _EMID_Secure_Battery_View, "EMID_Secure_Battery_View");
	public final static EModelID EMID_Secure_Memory_View = new EModelID (71, _EMID_Secure_Memory_View, "EMID_Secure_Memory_View");
	public final static EModelID EMID_Secure_Traffic_View = new EModelID (72, _EMID_Secure_Traffic_View, "EMID_Secure_Traffic_View");
	public final static EModelID EMID_Secure_System_Info_View = new EModelID (73, _EMID_Secure_System_Info_View, "EMID_Secure_System_Info_View");
	public final static EModelID EMID_Secure_Sync_View = new EModelID (74, _EMID_Secure_Sync_View, "EMID_Secure_Sync_View");
	/**
	 * Index 75 holds 20021, and index 76 below takes 20022. The instance list has no grouping of
	 * its own, only one unbroken index sequence.
	 */
	public final static EModelID EMID_Secure_Top_App_View = new EModelID (75, _EMID_Secure_Top_App_View, "EMID_Secure_Top_App_View");
	public final static EModelID EMID_Secure_Full_Charged_Button = new EModelID (76, _EMID_Secure_Full_Charged_Button, "EMID_Secure_Full_Charged_Button");
	public final static EModelID EMID_Secure_Progress_Button = new EModelID (77, _EMID_Secure_Progress_Button, "EMID_Secure_Progress_Button");
	public final static EModelID EMID_Secure_Traffic_Setting_Button = new EModelID (78, _EMID_Secure_Traffic_Setting_Button, "EMID_Secure_Traffic_Setting_Button");
	public final static EModelID EMID_Secure_Device_Setting_Button = new EModelID (79, _EMID_Secure_Device_Setting_Button, "EMID_Secure_Device_Setting_Button");
	public final static EModelID EMID_Secure_Profile_Setting_Button = new EModelID (80, _EMID_Secure_Profile_Setting_Button, "EMID_Secure_Profile_Setting_Button");
	public final static EModelID EMID_Secure_Backup_Card_Button = new EModelID (81, _EMID_Secure_Backup_Card_Button, "EMID_Secure_Backup_Card_Button");
	public final static EModelID EMID_Secure_Resume_Card_Button = new EModelID (82, _EMID_Secure_Resume_Card_Button, "EMID_Secure_Resume_Card_Button");
	public final static EModelID EMID_Secure_View_Network_Card_Button = new EModelID (83, _EMID_Secure_View_Network_Card_Button, "EMID_Secure_View_Network_Card_Button");
	public final static EModelID EMID_Secure_Bind_QQ_Buttton = new EModelID (84, _EMID_Secure_Bind_QQ_Buttton, "EMID_Secure_Bind_QQ_Buttton");
	public final static EModelID EMID_Secure_Unbind_QQ_Button = new EModelID (85, _EMID_Secure_Unbind_QQ_Button, "EMID_Secure_Unbind_QQ_Button");
	public final static EModelID EMID_Secure_Full_Charged_Alert_Enabled = new EModelID (86, _EMID_Secure_Full_Charged_Alert_Enabled, "EMID_Secure_Full_Charged_Alert_Enabled");
	public final static EModelID EMID_Secure_Full_Charged_Alert_Disabled = new EModelID (87, _EMID_Secure_Full_Charged_Alert_Disabled, "EMID_Secure_Full_Charged_Alert_Disabled");
	public final static EModelID EMID_Secure_Full_Charged_Monthly_Alert_Enabled = new EModelID (88, _EMID_Secure_Full_Charged_Monthly_Alert_Enabled, "EMID_Secure_Full_Charged_Monthly_Alert_Enabled");
	public final static EModelID EMID_Secure_Full_Charged_Monthly_Alert_Disabled = new EModelID (89, _EMID_Secure_Full_Charged_Monthly_Alert_Disabled, "EMID_Secure_Full_Charged_Monthly_Alert_Disabled");
	public final static EModelID EMID_Secure_Traffic_Alert_Enabled = new EModelID (90, _EMID_Secure_Traffic_Alert_Enabled, "EMID_Secure_Traffic_Alert_Enabled");
	public final static EModelID EMID_Secure_Traffic_Alert_Disabled = new EModelID (91, _EMID_Secure_Traffic_Alert_Disabled, "EMID_Secure_Traffic_Alert_Disabled");
	public final static EModelID EMID_Secure_Location_Enabled = new EModelID (92, _EMID_Secure_Location_Enabled, "EMID_Secure_Location_Enabled");
	public final static EModelID EMID_Secure_Location_Disabled = new EModelID (93, _EMID_Secure_Location_Disabled, "EMID_Secure_Location_Disabled");
	public final static EModelID EMID_Secure_Save_Password_Enabled = new EModelID (94, _EMID_Secure_Save_Password_Enabled, "EMID_Secure_Save_Password_Enabled");
	public final static EModelID EMID_Secure_Save_Password_Disabled = new EModelID (95, _EMID_Secure_Save_Password_Disabled, "EMID_Secure_Save_Password_Disabled");
	public final static EModelID EMID_Secure_Monthly_Free_Traffic = new EModelID (96, _EMID_Secure_Monthly_Free_Traffic, "EMID_Secure_Monthly_Free_Traffic");
	public final static EModelID EMID_Secure_Used_Traffic = new EModelID (97, _EMID_Secure_Used_Traffic, "EMID_Secure_Used_Traffic");
	public final static EModelID EMID_Secure_Monthly_Balance_Date = new EModelID (98, _EMID_Secure_Monthly_Balance_Date, "EMID_Secure_Monthly_Balance_Date");
	public final static EModelID EMID_Secure_Anti_Steal_Entrance = new EModelID (99, _EMID_Secure_Anti_Steal_Entrance, "EMID_Secure_Anti_Steal_Entrance");
	public final static EModelID EMID_Secure_Anti_Steal_Inuse = new EModelID (100, _EMID_Secure_Anti_Steal_Inuse, "EMID_Secure_Anti_Steal_Inuse");
	public final static EModelID EMID_Secure_DayBestTab = new EModelID (101, _EMID_Secure_DayBestTab, "EMID_Secure_DayBestTab");
	public final static EModelID EMID_Secure_Press_AD = new EModelID (102, _EMID_Secure_Press_AD, "EMID_Secure_Press_AD");
	public final static EModelID EMID_Secure_Press_First_Send = new EModelID (103, _EMID_Secure_Press_First_Send, "EMID_Secure_Press_First_Send");
	public final static EModelID EMID_Secure_OneKey_Check = new EModelID (104, _EMID_Secure_OneKey_Check, "EMID_Secure_OneKey_Check");
	public final static EModelID EMID_Secure_OneKey_Optimization = new EModelID (105, _EMID_Secure_OneKey_Optimization, "EMID_Secure_OneKey_Optimization");
	public final static EModelID EMID_Secure_Used_Copy = new EModelID (106, _EMID_Secure_Used_Copy, "EMID_Secure_Used_Copy");
	public final static EModelID EMID_Secure_Used_Reset = new EModelID (107, _EMID_Secure_Used_Reset, "EMID_Secure_Used_Reset");
	public final static EModelID EMID_Secure_Charge_SMS_Check = new EModelID (108, _EMID_Secure_Charge_SMS_Check, "EMID_Secure_Charge_SMS_Check");
	public final static EModelID EMID_Secure_Open_IPCall = new EModelID (109, _EMID_Secure_Open_IPCall, "EMID_Secure_Open_IPCall");
	public final static EModelID EMID_Secure_Set_IPCall = new EModelID (110, _EMID_Secure_Set_IPCall, "EMID_Secure_Set_IPCall");
	public final static EModelID EMID_Secure_Kill_One_P = new EModelID (111, _EMID_Secure_Kill_One_P, "EMID_Secure_Kill_One_P");
	public final static EModelID EMID_Secure_Kill_All_P = new EModelID (112, _EMID_Secure_Kill_All_P, "EMID_Secure_Kill_All_P");
	public final static EModelID EMID_Secure_Clear_One_Rubish = new EModelID (113, _EMID_Secure_Clear_One_Rubish, "EMID_Secure_Clear_One_Rubish");
	public final static EModelID EMID_Secure_Clear_All_Rubish = new EModelID (114, _EMID_Secure_Clear_All_Rubish, "EMID_Secure_Clear_All_Rubish");
	public final static EModelID EMID_Secure_Add_White_Name = new EModelID (115, _EMID_Secure_Add_White_Name, "EMID_Secure_Add_White_Name");
	public final static EModelID EMID_Secure_Add_Net_Widget = new EModelID (116, _EMID_Secure_Add_Net_Widget, "EMID_Secure_Add_Net_Widget");
	public final static EModelID EMID_Secure_Into_NetSetting = new EModelID (117, _EMID_Secure_Into_NetSetting, "EMID_Secure_Into_NetSetting");
	public final static EModelID EMID_Secure_Get_Root = new EModelID (118, _EMID_Secure_Get_Root, "EMID_Secure_Get_Root");
	public final static EModelID EMID_Secure_Motion_App_Change = new EModelID (119, _EMID_Secure_Motion_App_Change, "EMID_Secure_Motion_App_Change");
	public final static EModelID EMID_Secure_Save_App_Change = new EModelID (120, _EMID_Secure_Save_App_Change, "EMID_Secure_Save_App_Change");
	public final static EModelID EMID_Secure_Log_App_Change = new EModelID (121, _EMID_Secure_Log_App_Change, "EMID_Secure_Log_App_Change");
	public final static EModelID EMID_Secure_UnInstallation = new EModelID (122, _EMID_Secure_UnInstallation, "EMID_Secure_UnInstallation");
	public final static EModelID EMID_Secure_Battery_Management_Entrance = new EModelID (123, _EMID_Secure_Battery_Management_Entrance, "EMID_Secure_Battery_Management_Entrance");
	public final static EModelID EMID_Secure_Battery_Management_Inuse = new EModelID (124, _EMID_Secure_Battery_Management_Inuse, "EMID_Secure_Battery_Management_Inuse");
	public final static EModelID EMID_Secure_Enter_Options = new EModelID (125, _EMID_Secure_Enter_Options, "EMID_Secure_Enter_Options");
	public final static EModelID EMID_Secure_Enter_Belnonor = new EModelID (126, _EMID_Secure_Enter_Belnonor, "EMID_Secure_Enter_Belnonor");
	public final static EModelID EMID_Secure_Upload_Data = new EModelID (127, _EMID_Secure_Upload_Data, "EMID_Secure_Upload_Data");
	public final static EModelID EMID_Secure_Download_Data = new EModelID (128, _EMID_Secure_Download_Data, "EMID_Secure_Download_Data");
	public final static EModelID EMID_Secure_Enter_Traffic_Manager = new EModelID (129, _EMID_Secure_Enter_Traffic_Manager, "EMID_Secure_Enter_Traffic_Manager");
	public final static EModelID EMID_Secure_Enter_Necessary_Soft = new EModelID (130, _EMID_Secure_Enter_Necessary_Soft, "EMID_Secure_Enter_Necessary_Soft");
	public final static EModelID EMID_Secure_Enter_Best_Soft = new EModelID (131, _EMID_Secure_Enter_Best_Soft, "EMID_Secure_Enter_Best_Soft");
	public final static EModelID EMID_Secure_Enter_Download_Manager = new EModelID (132, _EMID_Secure_Enter_Download_Manager, "EMID_Secure_Enter_Download_Manager");
	public final static EModelID EMID_Secure_Enter_Install_Manager = new EModelID (133, _EMID_Secure_Enter_Install_Manager, "EMID_Secure_Enter_Install_Manager");
	public final static EModelID EMID_Secure_Enter_Tools = new EModelID (134, _EMID_Secure_Enter_Tools, "EMID_Secure_Enter_Tools");
	public final static EModelID EMID_Secure_Enter_Time_Update = new EModelID (135, _EMID_Secure_Enter_Time_Update, "EMID_Secure_Enter_Time_Update");
	public final static EModelID EMID_Secure_Start_Time_Update = new EModelID (136, _EMID_Secure_Start_Time_Update, "EMID_Secure_Start_Time_Update");
	public final static EModelID EMID_Secure_Enter_Cost_Scan = new EModelID (137, _EMID_Secure_Enter_Cost_Scan, "EMID_Secure_Enter_Cost_Scan");
	public final static EModelID EMID_Secure_Seek_Number_Address = new EModelID (138, _EMID_Secure_Seek_Number_Address, "EMID_Secure_Seek_Number_Address");
	public final static EModelID EMID_Secure_Seek_Common_Number = new EModelID (139, _EMID_Secure_Seek_Common_Number, "EMID_Secure_Seek_Common_Number");
	public final static EModelID EMID_Secure_Start_IP_Call = new EModelID (140, _EMID_Secure_Start_IP_Call, "EMID_Secure_Start_IP_Call");
	public final static EModelID EMID_Secure_Enter_Boot_Speed = new EModelID (141, _EMID_Secure_Enter_Boot_Speed, "EMID_Secure_Enter_Boot_Speed");
	public final static EModelID EMID_Secure_Start_Fast_Restart = new EModelID (142, _EMID_Secure_Start_Fast_Restart, "EMID_Secure_Start_Fast_Restart");
	public final static EModelID EMID_Secure_Try_Mobile_Token = new EModelID (143, _EMID_Secure_Try_Mobile_Token, "EMID_Secure_Try_Mobile_Token");
	public final static EModelID EMID_Secure_Start_Mobile_Token = new EModelID (144, _EMID_Secure_Start_Mobile_Token, "EMID_Secure_Start_Mobile_Token");
	/**
	 * Index 145 is where the codes jump from 20090 to 26000, while the indices stay consecutive.
	 * An index therefore cannot be worked out from a code by subtraction here: 26000 - 20000 + 54
	 * = 6054, not 145.
	 */
	public final static EModelID EMID_Secure_RUNNING_ONEKEY_DO = new EModelID (145, _EMID_Secure_RUNNING_ONEKEY_DO, "EMID_Secure_RUNNING_ONEKEY_DO");
	public final static EModelID EMID_Secure_OPEN_PHONE_ONEKEY_DO = new EModelID (146, _EMID_Secure_OPEN_PHONE_ONEKEY_DO, "EMID_Secure_OPEN_PHONE_ONEKEY_DO");
	public final static EModelID EMID_Secure_ANTI_THEFT_SWITH = new EModelID (147, _EMID_Secure_ANTI_THEFT_SWITH, "EMID_Secure_ANTI_THEFT_SWITH");
	public final static EModelID EMID_Secure_PHONE_CUT_SWITH = new EModelID (148, _EMID_Secure_PHONE_CUT_SWITH, "EMID_Secure_PHONE_CUT_SWITH");
	public final static EModelID EMID_Secure_PUSH_FUNTION = new EModelID (149, _EMID_Secure_PUSH_FUNTION, "EMID_Secure_PUSH_FUNTION");
	/**
	 * The second run's instances take indices 145 to 185, 41 slots for the 41 codes from 26000 to
	 * 26040.
	 */
	public final static EModelID EMID_Secure_INTO_MAIN_MENU = new EModelID (150, _EMID_Secure_INTO_MAIN_MENU, "EMID_Secure_INTO_MAIN_MENU");
	public final static EModelID EMID_Secure_INTO_NET_MANAGER_BIG = new EModelID (151, _EMID_Secure_INTO_NET_MANAGER_BIG, "EMID_Secure_INTO_NET_MANAGER_BIG");
	public final static EModelID EMID_Secure_INTO_PHONE_UP_BIG = new EModelID (152, _EMID_Secure_INTO_PHONE_UP_BIG, "EMID_Secure_INTO_PHONE_UP_BIG");
	public final static EModelID EMID_Secure_INTO_SAVE_POWER_BIG = new EModelID (153, _EMID_Secure_INTO_SAVE_POWER_BIG, "EMID_Secure_INTO_SAVE_POWER_BIG");
	public final static EModelID EMID_Secure_INTO_SYNC_COPY_BIG = new EModelID (154, _EMID_Secure_INTO_SYNC_COPY_BIG, "EMID_Secure_INTO_SYNC_COPY_BIG");
	public final static EModelID EMID_Secure_INTO_OPEN_UP_BIG = new EModelID (155, _EMID_Secure_INTO_OPEN_UP_BIG, "EMID_Secure_INTO_OPEN_UP_BIG");
	public final static EModelID EMID_Secure_INTO_APK_MAANGER_BIG = new EModelID (156, _EMID_Secure_INTO_APK_MAANGER_BIG, "EMID_Secure_INTO_APK_MAANGER_BIG");
	public final static EModelID EMID_Secure_INTO_US_MAANGER_BIG = new EModelID (157, _EMID_Secure_INTO_US_MAANGER_BIG, "EMID_Secure_INTO_US_MAANGER_BIG");
	public final static EModelID EMID_Secure_INTO_PAY_SMS_BIG = new EModelID (158, _EMID_Secure_INTO_PAY_SMS_BIG, "EMID_Secure_INTO_PAY_SMS_BIG");
	public final static EModelID EMID_Secure_INTO_IP_CALL_BIG = new EModelID (159, _EMID_Secure_INTO_IP_CALL_BIG, "EMID_Secure_INTO_IP_CALL_BIG");
	public final static EModelID EMID_Secure_INTO_PHONE_CHECK_BIG = new EModelID (160, _EMID_Secure_INTO_PHONE_CHECK_BIG, "EMID_Secure_INTO_PHONE_CHECK_BIG");
	public final static EModelID EMID_Secure_INTO_INTO_SAVE_PHONE_BIG = new EModelID (161, _EMID_Secure_INTO_INTO_SAVE_PHONE_BIG, "EMID_Secure_INTO_INTO_SAVE_PHONE_BIG");
	public final static EModelID EMID_Secure_INTO_PHONE_CUT_BIG = new EModelID (162, _EMID_Secure_INTO_PHONE_CUT_BIG, "EMID_Secure_INTO_PHONE_CUT_BIG");
	public final static EModelID EMID_Secure_INTO_NET_MANAGER_MIDDLE = new EModelID (163, _EMID_Secure_INTO_NET_MANAGER_MIDDLE, "EMID_Secure_INTO_NET_MANAGER_MIDDLE");
	public final static EModelID EMID_Secure_INTO_PHONE_UP_MIDDLE = new EModelID (164, _EMID_Secure_INTO_PHONE_UP_MIDDLE, "EMID_Secure_INTO_PHONE_UP_MIDDLE");
	public final static EModelID EMID_Secure_INTO_SAVE_POWER_MIDDLE = new EModelID (165, _EMID_Secure_INTO_SAVE_POWER_MIDDLE, "EMID_Secure_INTO_SAVE_POWER_MIDDLE");
	public final static EModelID EMID_Secure_INTO_SYNC_COPY_MIDDLE = new EModelID (166, _EMID_Secure_INTO_SYNC_COPY_MIDDLE, "EMID_Secure_INTO_SYNC_COPY_MIDDLE");
	public final static EModelID EMID_Secure_INTO_OPEN_UP_MIDDLE = new EModelID (167, _EMID_Secure_INTO_OPEN_UP_MIDDLE, "EMID_Secure_INTO_OPEN_UP_MIDDLE");
	public final static EModelID EMID_Secure_INTO_US_MAANGER_MIDDLE = new EModelID (168, _EMID_Secure_INTO_US_MAANGER_MIDDLE, "EMID_Secure_INTO_US_MAANGER_MIDDLE");
	public final static EModelID EMID_Secure_INTO_PHONE_KEY_MIDDLE = new EModelID (169, _EMID_Secure_INTO_PHONE_KEY_MIDDLE, "EMID_Secure_INTO_PHONE_KEY_MIDDLE");
	public final static EModelID EMID_Secure_INTO_PAY_SMS_MIDDLE = new EModelID (170, _EMID_Secure_INTO_PAY_SMS_MIDDLE, "EMID_Secure_INTO_PAY_SMS_MIDDLE");
	public final static EModelID EMID_Secure_INTO_IP_CALL_MIDDLE = new EModelID (171, _EMID_Secure_INTO_IP_CALL_MIDDLE, "EMID_Secure_INTO_IP_CALL_MIDDLE");
	public final static EModelID EMID_Secure_INTO_PHONE_CHECK_MIDDLE = new EModelID (172, _EMID_Secure_INTO_PHONE_CHECK_MIDDLE, "EMID_Secure_INTO_PHONE_CHECK_MIDDLE");
	public final static EModelID EMID_Secure_INTO_INTO_SAVE_PHONE_MIDDLE = new EModelID (173, _EMID_Secure_INTO_INTO_SAVE_PHONE_MIDDLE, "EMID_Secure_INTO_INTO_SAVE_PHONE_MIDDLE");
	public final static EModelID EMID_Secure_INTO_PHONE_CUT_MIDDLE = new EModelID (174, _EMID_Secure_INTO_PHONE_CUT_MIDDLE, "EMID_Secure_INTO_PHONE_CUT_MIDDLE");
	public final static EModelID EMID_Secure_INTO_NET_MANAGER_SMALL = new EModelID (175, _EMID_Secure_INTO_NET_MANAGER_SMALL, "EMID_Secure_INTO_NET_MANAGER_SMALL");
	public final static EModelID EMID_Secure_INTO_PHONE_UP_SMALL = new EModelID (176, _EMID_Secure_INTO_PHONE_UP_SMALL, "EMID_Secure_INTO_PHONE_UP_SMALL");
	public final static EModelID EMID_Secure_INTO_SAVE_POWER_SMALL = new EModelID (177, _EMID_Secure_INTO_SAVE_POWER_SMALL, "EMID_Secure_INTO_SAVE_POWER_SMALL");
	public final static EModelID EMID_Secure_INTO_SYNC_COPY_SMALL = new EModelID (178, _EMID_Secure_INTO_SYNC_COPY_SMALL, "EMID_Secure_INTO_SYNC_COPY_SMALL");
	public final static EModelID EMID_Secure_INTO_OPEN_UP_SMALL = new EModelID (179, _EMID_Secure_INTO_OPEN_UP_SMALL, "EMID_Secure_INTO_OPEN_UP_SMALL");
	public final static EModelID EMID_Secure_INTO_US_MAANGER_SMALL = new EModelID (180, _EMID_Secure_INTO_US_MAANGER_SMALL, "EMID_Secure_INTO_US_MAANGER_SMALL");
	public final static EModelID EMID_Secure_INTO_PHONE_KEY_SMALL = new EModelID (181, _EMID_Secure_INTO_PHONE_KEY_SMALL, "EMID_Secure_INTO_PHONE_KEY_SMALL");
	public final static EModelID EMID_Secure_INTO_PAY_SMS_SMALL = new EModelID (182, _EMID_Secure_INTO_PAY_SMS_SMALL, "EMID_Secure_INTO_PAY_SMS_SMALL");
	public final static EModelID EMID_Secure_INTO_INTO_SAVE_PHONE_SMALL = new EModelID (183, _EMID_Secure_INTO_INTO_SAVE_PHONE_SMALL, "EMID_Secure_INTO_INTO_SAVE_PHONE_SMALL");
	public final static EModelID EMID_Secure_INTO_PHONE_CUT_SMALL = new EModelID (184, _EMID_Secure_INTO_PHONE_CUT_SMALL, "EMID_Secure_INTO_PHONE_CUT_SMALL");
	public final static EModelID EMID_Secure_INTO_INTO_COMMON_FUNTION_SMALL = new EModelID (185, _EMID_Secure_INTO_INTO_COMMON_FUNTION_SMALL, "EMID_Secure_INTO_INTO_COMMON_FUNTION_SMALL");
	/**
	 * Index 186 is where the codes jump again, from 26040 to 27000. The 25 codes of the third run
	 * fill indices 186 to 210.
	 */
	public final static EModelID EMID_Secure_Switch_Categories_Button = new EModelID (186, _EMID_Secure_Switch_Categories_Button, "EMID_Secure_Switch_Categories_Button");
	public final static EModelID EMID_Secure_Software_Lists_Price_Button = new EModelID (187, _EMID_Secure_Software_Lists_Price_Button, "EMID_Secure_Software_Lists_Price_Button");
	public final static EModelID EMID_Secure_Software_Details_Price_Button = new EModelID (188, _EMID_Secure_Software_Details_Price_Button, "EMID_Secure_Software_Details_Price_Button");
	public final static EModelID EMID_Secure_FirstTips_Close_Button = new EModelID (189, _EMID_Secure_FirstTips_Close_Button, "EMID_Secure_FirstTips_Close_Button");
	public final static EModelID EMID_Secure_FirstTips_AutoClean_Button = new EModelID (190, _EMID_Secure_FirstTips_AutoClean_Button, "EMID_Secure_FirstTips_AutoClean_Button");
	public final static EModelID EMID_Secure_FirstTips_Handset_Button = new EModelID (191, _EMID_Secure_FirstTips_Handset_Button, "EMID_Secure_FirstTips_Handset_Button");
	public final static EModelID EMID_Secure_SecondTips_Close_Button = new EModelID (192, _EMID_Secure_SecondTips_Close_Button, "EMID_Secure_SecondTips_Close_Button");
	public final static EModelID EMID_Secure_SecondTips_Handset_Button = new EModelID (193, _EMID_Secure_SecondTips_Handset_Button, "EMID_Secure_SecondTips_Handset_Button");
	public final static EModelID EMID_Secure_RebootTips_Close_Button = new EModelID (194, _EMID_Secure_RebootTips_Close_Button, "EMID_Secure_RebootTips_Close_Button");
	public final static EModelID EMID_Secure_RebootTips_Handset_Button = new EModelID (195, _EMID_Secure_RebootTips_Handset_Button, "EMID_Secure_RebootTips_Handset_Button");
	public final static EModelID EMID_Secure_Flow_SMSQuery_Button = new EModelID (196, _EMID_Secure_Flow_SMSQuery_Button, "EMID_Secure_Flow_SMSQuery_Button");
	public final static EModelID EMID_Secure_Update_Alert_Update_Button = new EModelID (197, _EMID_Secure_Update_Alert_Update_Button, "EMID_Secure_Update_Alert_Update_Button");
	public final static EModelID EMID_Secure_Update_Alert_Cancel_Button = new EModelID (198, _EMID_Secure_Update_Alert_Cancel_Button, "EMID_Secure_Update_Alert_Cancel_Button");
	public final static EModelID EMID_Secure_FirstTips_Show_times = new EModelID (199, _EMID_Secure_FirstTips_Show_times, "EMID_Secure_FirstTips_Show_times");
	public final static EModelID EMID_Secure_SecondTips_Show_times = new EModelID (200, _EMID_Secure_SecondTips_Show_times, "EMID_Secure_SecondTips_Show_times");
	public final static EModelID EMID_Secure_RebootTips_Show_times = new EModelID (201, _EMID_Secure_RebootTips_Show_times, "EMID_Secure_RebootTips_Show_times");
	public final static EModelID EMID_Secure_Flow_SMSQuery_Success = new EModelID (202, _EMID_Secure_Flow_SMSQuery_Success, "EMID_Secure_Flow_SMSQuery_Success");
	public final static EModelID EMID_Secure_MQQDisk_View = new EModelID (203, _EMID_Secure_MQQDisk_View, "EMID_Secure_MQQDisk_View");
	public final static EModelID EMID_Secure_MQQDisk_Press_Login = new EModelID (204, _EMID_Secure_MQQDisk_Press_Login, "EMID_Secure_MQQDisk_Press_Login");
	public final static EModelID EMID_Secure_MQQDisk_Success_Login = new EModelID (205, _EMID_Secure_MQQDisk_Success_Login, "EMID_Secure_MQQDisk_Success_Login");
	public final static EModelID EMID_Secure_MQQDisk_Open_File = new EModelID (206, _EMID_Secure_MQQDisk_Open_File, "EMID_Secure_MQQDisk_Open_File");
	public final static EModelID EMID_Secure_MQQDisk_Download_Success = new EModelID (207, _EMID_Secure_MQQDisk_Download_Success, "EMID_Secure_MQQDisk_Download_Success");
	public final static EModelID EMID_Secure_MQQDisk_Select_Upload = new EModelID (208, _EMID_Secure_MQQDisk_Select_Upload, "EMID_Secure_MQQDisk_Select_Upload");
	public final static EModelID EMID_Secure_MQQDisk_Upload_Success = new EModelID (209, _EMID_Secure_MQQDisk_Upload_Success, "EMID_Secure_MQQDisk_Upload_Success");
	public final static EModelID EMID_Secure_MQQDisk_Press_Logout = new EModelID (210, _EMID_Secure_MQQDisk_Press_Logout, "EMID_Secure_MQQDisk_Press_Logout");
	/**
	 * Use_End, Using and End take indices 211 to 213. This closes the secure slots from 54 to 213,
	 * 160 in all: 90 plus 41 plus 25 event codes and the four boundary codes.
	 */
	public final static EModelID EMID_Secure_Use_End = new EModelID (211, _EMID_Secure_Use_End, "EMID_Secure_Use_End");
	public final static EModelID EMID_Secure_Using = new EModelID (212, _EMID_Secure_Using, "EMID_Secure_Using");
	public final static EModelID EMID_Secure_End = new EModelID (213, _EMID_Secure_End, "EMID_Secure_End");
	/**
	 * The belnonor block has only its four boundary instances, at indices 214 to 217. Because
	 * Use_End is 30001, the half-open range from Begin to Use_End contains just Begin.
	 */
	public final static EModelID EMID_BelnoNor_Begin = new EModelID (214, _EMID_BelnoNor_Begin, "EMID_BelnoNor_Begin");
	public final static EModelID EMID_BelnoNor_Use_End = new EModelID (215, _EMID_BelnoNor_Use_End, "EMID_BelnoNor_Use_End");
	public final static EModelID EMID_BelnoNor_Using = new EModelID (216, _EMID_BelnoNor_Using, "EMID_BelnoNor_Using");
	/**
	 * This instance takes the last slot, index 217, which equals 218 - 1. Every slot from 0 to 217
	 * is assigned exactly once by the constructor calls above, and both convert methods rely on
	 * that. One more instance at index 218 would throw ArrayIndexOutOfBoundsException during class
	 * initialization unless the table were enlarged.
	 */
	public final static EModelID EMID_BelnoNor_End = new EModelID (217, _EMID_BelnoNor_End, "EMID_BelnoNor_End");
	/**
	 * Scans the table from index 0 upward and returns the first instance whose code equals value,
	 * making up to 218 comparisons. For example, convert(20003) checks indices 0 to 57 and returns
	 * EMID_Secure_Start_Scan. All codes are distinct, so the first match is the only one. A code
	 * with no instance, such as 10052 or any negative number, runs through the whole loop.
	 */
	public static EModelID convert(int value){
		int i;
		// The loop calls values[i].value() with no null check, so every slot must be filled. Had
		// an index been skipped in the constructor calls, its slot would stay null and any lookup
		// reaching it would throw NullPointerException.
		for (i=0; i < values.length; i++) {
			if (values[i].value() == value) {
				// Returns the registered instance itself, the same object held by the public
				// field. So convert(10010) == EMID_PhoneBook_Call_In holds, and identity
				// comparison works on results.
				return values[i];
			}
		}
		// With assertions enabled, for example with java -ea, this throws AssertionError for an
		// unknown code. With assertions disabled, which is the JVM default, the statement has no
		// effect and the method goes on to return null.
		assert(false);
		// Reached only when no slot matched and assertions are off. Dereferencing this result
		// would throw NullPointerException, so a caller that might pass an unassigned code has to
		// check for null.
		return null;
	}
	/**
	 * Looks up an instance by the name string given to its constructor, which equals its public
	 * field name: convert("EMID_PhoneBook_Call_In") returns the instance at index 10, whose code
	 * is 10010. The match is exact and case-sensitive through String.equals. The int constant
	 * names, which start with an underscore, such as "_EMID_PhoneBook_Call_In", match nothing.
	 */
	public static EModelID convert(String str){
		int i;
		for (i=0; i < values.length; i++) {
			// equals is called on the stored name, not on str, so passing null does not throw
			// here. A null str matches no entry and the method ends at the assertion below. All
			// names are distinct, so the first match is the only one.
			if (values[i].toString().equals(str)) {
				// As in the int lookup, the shared instance is returned, so toString followed by
				// convert gives back the very same object.
				return values[i];
			}
		}
		// Follows the same rule as the int lookup: AssertionError when assertions are enabled,
		// otherwise execution continues and null is returned for an unknown or null name.
		assert(false);
		return null;
	}
	/**
	 * Returns the name given at construction, so convert(x.toString()) yields x for every instance
	 * in the table. The name strings are the public field names, which keeps log output and
	 * lookups by name in step with the Java identifiers.
	 */
	public final String toString(){
		return name;
	}
	/**
	 * Returns the int code, and convert(x.value()) yields x for every instance because no two
	 * instances share a code. For example, EMID_Secure_End.value() is 29999, the same as
	 * _EMID_Secure_End.
	 */
	public final int value(){
		return value;
	}
	/**
	 * The initializer's value is replaced by the constructor body before the instance is stored in
	 * the table, so toString returns the name that was passed in. Apart from the constructor, no
	 * code assigns this field.
	 */
	private String name = new String();
	/**
	 * Holds the code copied from the matching int constant. It is set once in the constructor and
	 * never written again.
	 */
	private int value;
	/**
	 * Private, and called only from the static field initializers above, so those 218 instances
	 * are the only ones that can exist. Each call writes this into values[index], replacing
	 * whatever the slot held. Two calls with the same index would leave only the later instance in
	 * the table, and convert could not find the earlier one even though its field would still
	 * refer to it.
	 */
	private EModelID ( int index,int _value,String _name){
		name = _name;
		value = _value;
		// Registration happens inside the constructor during class initialization, so the table is
		// complete once the class has initialized, and nothing writes it afterwards. Calling
		// convert or reading an instance field triggers that initialization first. Reading one of
		// the int constants does not, because compile-time constants are inlined into the code
		// that uses them.
		values[index] = this;
	}
}
