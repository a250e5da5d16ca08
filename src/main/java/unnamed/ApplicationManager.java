/*
 * Builds AppEntity records for installed packages and for APK files on storage, and wraps the
 * package-related system intents (launch, install, uninstall, settings). initialize must run
 * first, because it sets the shared PackageManager, Context and X.509 CertificateFactory that
 * nearly every instance method reads. Installed-app queries go through the PackageManager, fill
 * entities with one of three builders that differ in how much they load, then put user apps ahead
 * of system apps and may sort by name. APK scans walk directories breadth-first and parse each
 * archive. loadDetails and loadArchiveDetails can then add certificate and permission data.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.tencent.tmsecure.entity.AppEntity;
import com.tencent.tmsecure.service.AppSecurityPermissions;
import com.tencent.tmsecure.service.IManagerFactor;
import com.tencent.tmsecure.service.SizeListener;
import com.tencent.tmsecure.service.manager.BaseManager;
import com.tencent.tmsecure.utils.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public final class ApplicationManager
  implements Manager
{
  /**
   * Set by initialize; stays null until then, so instance methods that use it fail before that
   * call.
   */
  private PackageManager packageManager = null;
  Context context = null;
  /**
   * Written only by buildEntityWithIcon, which overwrites it on every call, so it holds the last
   * package that method looked up.
   */
  private PackageInfo packageInfo = null;
  /**
   * Created in initialize and null if X.509 is unavailable; toX509Certificate then hits an
   * exception, catches it and returns null.
   */
  private CertificateFactory certificateFactory = null;

  /**
   * Parses a package signature's bytes as an X.509 certificate and returns null on any parse
   * failure; the stream is closed in finally on every path.
   */
  private Certificate toX509Certificate(Signature sig)
  {
	  ByteArrayInputStream inStream = null;
	  X509Certificate cert = null;
	  
      inStream = new ByteArrayInputStream(sig.toByteArray());
      try
      {
          cert = (X509Certificate)this.certificateFactory.generateCertificate(inStream);
      }
      catch (CertificateException e)
      {
          e.printStackTrace();
          cert = null;
      }
      catch (Exception e)
      {
        	e.printStackTrace();
        	cert = null;
      }finally{
    		try {
				inStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
      }
      
      return cert;
  }

  // Returns the value of the given issuer attribute (e.g. "O="), up to the next comma.
  private static String getIssuerField(X509Certificate x509cert, String fieldType)
  {
    String fieldName = null;
    int index = 0;
    int sublen = fieldType.length();
    String name = x509cert.getIssuerX500Principal().getName();
    // lastIndexOf gives -1 on a miss, so for "O=" (length 2) a miss gives index -1 + 2 = 1, and
    // the branch is skipped and null is returned.
    if ((index = name.lastIndexOf(fieldType) + sublen) != 1)
    {
      int nameLength = name.length();
      int endIndex = index;
      // Scans to the next comma or to the end of the name, so the last field in the name is also
      // read in full.
      while (endIndex < nameLength && name.charAt(endIndex) != ',')
      {
        endIndex++;
      }
      // For an issuer name "CN=Foo,O=Bar,C=US", index points just past "O=" and the scan stops at
      // the following comma, giving "Bar".
      fieldName = name.substring(index, endIndex);
    }
    return fieldName;
  }

  /**
   * Compares names using the collation rules for Locale.CHINA. An entity or name that is null
   * sorts before a named one, and two such are equal.
   */
  static final class AppNameComparator
    implements Comparator
  {
    private final Collator collator = Collator.getInstance(Locale.CHINA);

    private int compareNames(AppEntity lhs, AppEntity rhs)
    {
      String l = null;
      String r = null;
      try
      {
        l = lhs.getAppName();
        r = rhs.getAppName();
      }
      catch (Exception e)
      {
      }
      if (lhs == null || l == null)
        return (rhs == null || r == null) ? 0 : -1;
      if (rhs == null || r == null)
        return 1;
      // Both names are present here, so the order comes from the Locale.CHINA collator.
      return this.collator.compare(l, r);
    }

    @Override
    public final int compare(Object o1, Object o2)
    {
      return compareNames((AppEntity)o1, (AppEntity)o2);
    }
  }

  // Breadth-first search for .apk files below the given directory, skipping the listed paths.
  private List<AppEntity> scanDirectory(File file, String[] skipPathName, boolean isFillNullEntity)
    throws Exception
  {
    Object skipPaths;
    // A null root skips the scan and falls through to return an empty list.
    if (file != null)
    {
      // Skip paths are lowercased here and compared with lowercased absolute paths below, so
      // matching ignores case.
      skipPaths = new ArrayList();
      for (int i = 0; i < skipPathName.length; i++)
      {
        ((List)skipPaths).add(skipPathName[i].toLowerCase());
      }
      List<AppEntity> allApkEntity = new ArrayList();
      // Used as a FIFO queue, so directories are visited level by level starting from the root.
      Queue dirQueue = new LinkedBlockingQueue();
      dirQueue.add(file);
      while (dirQueue.size() > 0)
      {
        File[] children;
        int j;
        // listFiles returns null for unreadable directories or non-directories; those are skipped.
        if ((children = ((File)dirQueue.poll()).listFiles(new ApkFileFilter(this))) == null)
          continue;
        j = children.length;
        for (int k = 0; k < j; k++)
        {
          File child = children[k];
          // A skipped directory is not queued; it then fails the isFile test below and is dropped.
          if ((child.isDirectory()) && (!((List)skipPaths).contains(child.getAbsolutePath().toLowerCase())))
          {
            dirQueue.add(child);
            continue;
          }
          if ((!child.getName().trim().toLowerCase().endsWith(".apk")) || (!child.isFile()))
            continue;
          AppEntity entity = null;
          try{
          	// Parses the archive first. The name-only entity from buildEntityFromApk is used only
          	// when isFillNullEntity is set and the parse gives null or throws.
          	entity= getArchiveEntity(child.getAbsolutePath());
          	if(entity == null && isFillNullEntity ){
          		entity = buildEntityFromApk(child.getAbsolutePath());
          	}
          }catch(Exception e){
          	if(entity == null && isFillNullEntity ){
          		entity = buildEntityFromApk(child.getAbsolutePath());
          	}
          }
          	
          if (entity != null)
          {
            entity.setApk(true);
            allApkEntity.add(entity);
          }
        }
      }
      if ((allApkEntity != null) && (allApkEntity.size() != 0))
      {
        // The final list is in name order, not in discovery order.
        Collections.sort(allApkEntity, new AppNameComparator());
      }
      return allApkEntity;
    }
    skipPaths = new ArrayList();
    
    return (List<AppEntity>) skipPaths;
  }
  
  /**
   * Makes a minimal entity from the file alone: no package name or icon, with the file name as the
   * label and the file length as the size.
   */
  private static AppEntity buildEntityFromApk(String apkPath) {
    AppEntity entity = new AppEntity();
    File file = new File(apkPath);
    String fileName = file.getName();
    if ((null != fileName) && !fileName.equals(""))
      fileName = fileName.substring(0, fileName.length() - 4);
    entity.setPkgName(null);
    entity.setAppPath(apkPath);
    entity.setAppName(fileName);
    entity.setSize(file.length());
    entity.setAppIcon(null);
    
    entity.setApk(true);
    return entity;
  }
  
  /**
   * Bundles the state used for per-package size results. index starts at -1 and count is fixed to
   * the list size when it is built.
   */
  static final class SizeTask
  {
    List<? extends AppEntity> entities;
    SizeListener listener = null;
    int index = -1;
    PackageManager packageManager;
    Handler handler;
    int count = 0;
    /**
     * The stats observer and the handler both receive this task, so they share its list, index and
     * listener.
     */
    IPackageStatsObserver.Stub statsObserver = new PackageSizeObserver(this);

    public SizeTask(PackageManager pm, List<? extends AppEntity> list)
    {
      this.entities = list;
      this.packageManager = pm;
      this.count = this.entities.size();
      this.handler = new SizeResultHandler(this);
    }
  }

  /**
   * Returns -1 when the package is not installed or lookup throws, 0 when the versions match, 2
   * when the given code is lower than the installed one and 1 when it is higher.
   */
  public final int compareVersion(String pkgName, int newVersionCode)
  {
    int result = -1;
    try
    {
      PackageInfo info = getPackageInfo(pkgName);
      if (info != null)
      {
        if (info != null)
        {
          if (newVersionCode != info.versionCode)
          {
            // result briefly holds the installed code. With installed 5: new 3 returns 2, new 7
            // falls through to 1 and new 5 returns 0 above.
            result = info.versionCode;
            if (newVersionCode < result)
            {
              result = 2;
              return result;
            }
          }
          else
          {
            result = 0;
            return result;
          }
        }
        result = 1;
      }
    }
    catch (Exception e)
    {
      Log.i("ApplicationManager", e.getMessage());
    }
    return result;
  }
  /**
   * Full entity: it also loads the icon, the uid as id and the requested permissions. Any failure,
   * including a package that has gone away, yields null.
   */
  public final AppEntity buildEntity(ApplicationInfo info){

	  try
      {
    	  PackageInfo packageInfo = this.packageManager.getPackageInfo(info.packageName, PackageManager.GET_ACTIVITIES | PackageManager.GET_PERMISSIONS);
		  if (packageInfo == null)
			  return null;
		  						
		  AppEntity entity = new AppEntity();
		  
		  entity.id = info.uid;
		  entity.setAppIcon(this.packageManager.getApplicationIcon(info));
		  entity.setAppName(this.packageManager.getApplicationLabel(info).toString().trim());
		  entity.setPermissionsName(packageInfo.requestedPermissions);
		  entity.setPkgName(packageInfo.packageName);
		  entity.setAppPath(info.sourceDir);
		  entity.setVersion(packageInfo.versionName);
		  entity.setVersionCode(packageInfo.versionCode);
		  final File sourceFile = new File(info.sourceDir);
		  // Size is the length of the installed source APK only.
		  entity.setSize(sourceFile.length());
		  entity.setSysApp((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
		  return entity;
      }
      catch (Exception e)
      {
    	  return null;
      }
  }

  /**
   * If the package is not found, the entity is returned unchanged.
   */
  public final AppEntity loadPermissions(AppEntity appEntity) {
	  try
      {
		  PackageInfo packageInfo = packageManager.getPackageInfo(appEntity.getPkgName(), PackageManager.GET_PERMISSIONS);
		  appEntity.setPermissionsName(packageInfo.requestedPermissions);
      }
      catch (PackageManager.NameNotFoundException e)
      {
      }
	  return appEntity;
  }

  /**
   * flags is a bit set: 0x1 adds the signer certificate digest and issuer organization, 0x2 adds
   * permission groups, and 3 does both. Lookup and encoding failures are logged and the entity is
   * returned with whatever was already set.
   */
  public final AppEntity loadDetails(AppEntity appEntity, int flags)
  {
      try
      {
    	  PackageInfo info = packageManager.getPackageInfo(appEntity.getPkgName(), PackageManager.GET_PERMISSIONS| PackageManager.GET_SIGNATURES);
		  if (info != null){
			  if ((flags & 0x1) != 0)
			  {
				  // Only the first signer's certificate is used.
				  X509Certificate x509Cert = (X509Certificate)toX509Certificate(info.signatures[0]);
				  if (x509Cert != null)
				  {
					  // Stores the hex form of ByteUtil.digest over the DER encoding of the
					  // certificate.
					  appEntity.setCertMD5(ByteUtil.toHexString(ByteUtil.digest(x509Cert.getEncoded())));
					  appEntity.setCompany(getIssuerField(x509Cert, "O="));
				  }
			  }
			  if ((flags & 0x2) != 0)
			  {
				  AppSecurityPermissions appPermissions = new AppSecurityPermissions(this.context, appEntity.getPkgName());
				  Map<String, String> groupMap = appPermissions.getPermissions(true);
				  Map<String, String> permissions = new HashMap<String, String>();
				  Iterator<String> ite =groupMap.keySet().iterator();
				  while(ite.hasNext()){
					  String key = ite.next();
					  // Keys are changed from group names to display labels; if two groups share a
					  // label, the later one overwrites the earlier.
					  permissions.put(appPermissions.getGroupLabel(key), groupMap.get(key));
				  }
				  appEntity.setPermissions((HashMap)permissions);
			  }
		  }
	  }catch (PackageManager.NameNotFoundException e){
		  Log.i("ApplicationManager", e.getMessage());
      }
      catch (CertificateEncodingException e)
      {
    	  e.printStackTrace();
      }
    return appEntity;
  }

  /**
   * Returns every installed package that buildEntity can build, user apps first and then system
   * apps, each group in the PackageManager's order. No name sort is applied.
   */
  public final List<AppEntity> getAllApps()
  {
    List<AppEntity> entities;
    List<ApplicationInfo> installedApplication = this.packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
    if (installedApplication != null) {
    	entities = new ArrayList<AppEntity>();
      Iterator<ApplicationInfo> iterator = installedApplication.iterator();
      while (iterator.hasNext())
      {
        ApplicationInfo applicationInfo = (ApplicationInfo)iterator.next();
        AppEntity entity = buildEntity(applicationInfo);
        if (entity != null)
          entities.add(entity);
      }
    }else{
    	entities = new ArrayList<AppEntity>();
    }
      List<AppEntity> userList = new ArrayList<AppEntity>();
      List<AppEntity> sysList = new ArrayList<AppEntity>();
      for (AppEntity entity : entities)
      {
        if (entity.isSysApp())
        {
          sysList.add(entity);
          continue;
        }
        userList.add(entity);
      }
      // Refills the same list so it keeps its identity while taking the user-before-system order.
      entities.clear();
      entities.addAll(userList);
      entities.addAll(sysList);
      return entities;
  }

  /**
   * Light listing: each entity carries only the package name and the system flag. type 1 keeps
   * only user apps, type 0 only system apps, and any other value keeps both. addself false drops
   * this app's own package.
   */
  public final List<AppEntity> getInstalledApps(int type, boolean addself, int sortType)
  {
    boolean matchType = false;
    List<ApplicationInfo> installedApplication = this.packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
    List<AppEntity> appList;
    if (installedApplication != null) {
      List<AppEntity> sysList = new ArrayList<AppEntity>();
      List<AppEntity> userList = new ArrayList<AppEntity>();
      for (ApplicationInfo app : installedApplication)
      {
        if (!addself && app.packageName.equals(this.context.getPackageName()))
          continue;
        // The ternary reads as: for type 1 skip system apps, for type 0 skip non-system apps, and
        // otherwise skip nothing.
        if ((type == 1) ? ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) : (type == 0) && ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0))
          continue;
        AppEntity entity = new AppEntity();
        entity.setPkgName(app.packageName);
        if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0){
			matchType = true;
        }else{
			matchType = false;
        }
        
	    entity.setSysApp(matchType);
	    if (matchType){
	    	sysList.add(entity);
        }
            
        else{
        	userList.add(entity);
        }
      }
      appList = new ArrayList<AppEntity>();
      appList.addAll(userList);
      appList.addAll(sysList);
      // With sortType 0 the name sort replaces the user-then-system grouping.
      if (sortType == 0 && null != appList && appList.size() != 0 )
        Collections.sort(appList, new AppNameComparator());
    }else{
    	appList = new ArrayList<AppEntity>();
    }
    
    return appList;
  }

  /**
   * appSize picks the builder that also loads the icon; the other one still sets the size.
   * infoSize adds certificate data through loadDetails with flag 0x1, after any sorting.
   */
  public final List<AppEntity> getInstalledAppsWithSize(int type, boolean addself, boolean appSize, boolean infoSize, int sortType)
  {
    boolean matchType = false;
    List<ApplicationInfo> installedApplication = this.packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
    List<AppEntity> appList;
    if (installedApplication != null) {
      List<AppEntity> userList = new ArrayList<AppEntity>();
      List<AppEntity> sysList = new ArrayList<AppEntity>();
      for (ApplicationInfo app : installedApplication)
      {
        if (!addself && app.packageName.equals(this.context.getPackageName()))
          continue;
        if ((type == 1) ? ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) : (type == 0) && ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0))
          continue;
        AppEntity entity = null;
        if (appSize)
          entity = buildEntityWithIcon(app);
        else
		  entity = buildBasicEntity(app);
			
		  if (entity != null)
		  {
			  if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0){
		          matchType = true;
			  }
		      else{
		    	 matchType = false;
		      }
		      
		      entity.setSysApp(matchType);
		      if (matchType){
		    	  sysList.add(entity);
		      }else{
		    	  userList.add(entity);
		      }
				  
			 
		  }
      }
      appList = new ArrayList<AppEntity>();
      appList.addAll(userList);
      appList.addAll(sysList);
      if (sortType == 0 && null != appList && appList.size() != 0)
        Collections.sort(appList, new AppNameComparator());
      if (infoSize)
        loadDetailsForAll(appList);
    }else{
    	appList = new ArrayList<AppEntity>();
    }
    
    return appList;
  }

  public final List<AppEntity> scanApks(File rootFile, String[] skipPathName, boolean isWhiteList, boolean isFillNullEntity)
    throws Exception
  {
    return scanDirectory(rootFile, skipPathName, isFillNullEntity);
  }

  public final List<AppEntity> loadDetailsForAll(List<AppEntity> appList) {
    for (AppEntity app : appList )
      loadDetails(app, 1);
    return appList;
  }

  /**
   * Scans from the external storage root with the same options as scanApks; a null root gives an
   * empty list.
   */
  public final List<AppEntity> scanExternalApks(String[] skipPathName, boolean isWhiteList, boolean isFillNullEntity)
    throws Exception
  {
    List<AppEntity> appList = new ArrayList<AppEntity>();
    File storageDir = getExternalStorageDir();
    if (storageDir != null)
      appList = scanApks(storageDir, skipPathName, isWhiteList, isFillNullEntity);
    
    return appList;
  }

  @Override
  public final void initialize(IManagerFactor factory, Context ctx)
  {
    this.context = ctx;
    this.packageManager = ctx.getPackageManager();
    try
    {
      this.certificateFactory = CertificateFactory.getInstance("X.509");
    }
    catch (CertificateException e)
    {
      Log.i("ApplicationManager", e.getLocalizedMessage());
    }
  }

  public final void computeSizes(List<? extends AppEntity> infoList, SizeListener sizeListener)
  {
    new Thread(new SizeComputeTask(this, infoList, sizeListener));
  }

  @Override
  public final int getType()
  {
    // Reports the manager type as BaseManager.TYPE_AUTO.
    return BaseManager.TYPE_AUTO;
  }

  /**
   * getPackageInfo returns null rather than throwing for an unknown package, so that case reaches
   * return false.
   */
  public final boolean isInstalled(String pkgName) {
    try
    {
    	if(getPackageInfo(pkgName) != null)
			return true;
	  }
	  catch (Exception e) { 
		  Log.i("ApplicationManager", e.getMessage());
      }
      return false;
  }

  public final boolean isVersionInstalled(String pkgName, int newVersionCode) {
	    try
	    {
		      PackageInfo info = getPackageInfo(pkgName);
		      // True only for an exact versionCode match; an installed higher or lower version
		      // gives false.
		      if ((info != null) && (newVersionCode == info.versionCode)){
		          return true;
		      }
	    }
	    catch (Exception e) {
	    	Log.i("ApplicationManager", e.getMessage());
	    }
	    return false;
  }
  /**
   * Same as buildEntity but without the icon, id or permissions. Any failure yields null.
   */
  public final AppEntity buildBasicEntity(ApplicationInfo info){
	  try
      {
          PackageInfo packageInfo = this.packageManager.getPackageInfo(info.packageName, PackageManager.GET_ACTIVITIES);
          if(packageInfo == null)
        	  return null;
		  AppEntity entity = new AppEntity();
		  entity.setAppName(this.packageManager.getApplicationLabel(info).toString().trim());
		  entity.setPkgName(packageInfo.packageName);
		  entity.setAppPath(info.sourceDir);
		  entity.setVersion(packageInfo.versionName);
		  entity.setVersionCode(packageInfo.versionCode);
		  final File sourceFile = new File(info.sourceDir);
		  entity.setSize(sourceFile.length());
		  entity.setSysApp((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
		  return entity;
      }
      catch (Exception e)
      {
    	  return null;
      }
  }
  
  // Parses an archive through the hidden PackageParser API via reflection.
  public final AppEntity loadArchiveDetails(AppEntity appEntity, int flags){
	  Signature[] sigs= null ;
	  Object mPackageParser = null;
	  String archiveFilePath = appEntity.getAppPath();
	  Object pkg;
	  try {
		Object[] args = new Object[]{archiveFilePath};
		Class<?> parserClass = Class.forName("android.content.pm.PackageParser");
		Class[] argTypes = new Class[args.length];
		for (int i = 0; i < args.length; i++)
			argTypes[i] = args[i].getClass();
		mPackageParser = parserClass.getConstructor(argTypes).newInstance(args);
	  } catch (Exception e1) {
		e1.printStackTrace();
	  }
	  File archiveFile =  new File(archiveFilePath);
      final DisplayMetrics metrics = new DisplayMetrics();
      // Default metrics are enough for parsing because only package data is read, not display
      // resources.
      metrics.setToDefaults();
      try {
    	  // If constructing the parser failed, mPackageParser is null here and pkg ends up null
    	  // through the catch.
    	  pkg = StMatchRuleInsert.invokeMethod(mPackageParser, "parsePackage", new Object[]{archiveFile, archiveFilePath, metrics, Integer.valueOf(0)});
      }catch(Exception e) {
    	  pkg = null;
    	  e.printStackTrace();
      }
      if(pkg != null){
    	  try {
    		  if ((flags & 0x1) != 0){
  		    	  // Certificates must be collected before mSignatures is read; the field is filled
  		    	  // by that call.
  		    	  StMatchRuleInsert.invokeMethod(mPackageParser, "collectCertificates", new Object[]{pkg, Integer.valueOf(0)});
  		    	  Field mSignaturesField = pkg.getClass().getField("mSignatures");
  				  sigs = (Signature[])mSignaturesField.get(pkg);
  			      X509Certificate x509Cert = (X509Certificate)toX509Certificate(sigs[0]);
  			      if (x509Cert != null)
  			      {
  			        appEntity.setCertMD5(ByteUtil.toHexString(ByteUtil.digest(x509Cert.getEncoded())));
  			        appEntity.setCompany(getIssuerField(x509Cert, "O="));
  			      }
  		      }
  		      if ((flags & 0x2) != 0)
  		      {
  		        // This constructor takes the parsed package object rather than a package name,
  		        // since the archive need not be installed.
  		        AppSecurityPermissions appPermissions = new AppSecurityPermissions(this.context, pkg);
  		        Map<String, String> groupMap = appPermissions.getPermissions(true);
				  Map<String, String> permissions = new HashMap<String, String>();
				  Iterator<String> ite =groupMap.keySet().iterator();
				  while(ite.hasNext()){
					  String key = ite.next();
					  permissions.put(appPermissions.getGroupLabel(key), groupMap.get(key));
				  }
				  appEntity.setPermissions((HashMap<String, String>)permissions);
  		      }
    	  }
    	  catch (Exception e){
    		  e.printStackTrace();
    	  }
   	 
    	
      }
  	
	  return appEntity;
	  
  }
  
  /**
   * Like buildBasicEntity but also loads the icon, and it guards against a null sourceDir before
   * reading the file size.
   */
  public final AppEntity buildEntityWithIcon(ApplicationInfo info) {
	  try
      {
          packageInfo = this.packageManager.getPackageInfo(info.packageName, PackageManager.GET_ACTIVITIES);
		  if(packageInfo == null)
			  return null;
		  AppEntity entity = new AppEntity();
		  entity.setAppIcon(this.packageManager.getApplicationIcon(info));
		  entity.setAppName(this.packageManager.getApplicationLabel(info).toString().trim());
		  entity.setPkgName(info.packageName);
		  entity.setAppPath(info.sourceDir);
		  entity.setVersion(packageInfo.versionName);
		  entity.setVersionCode(packageInfo.versionCode);
		  if (info.sourceDir != null){
			  final File sourceFile = new File(info.sourceDir);
			  entity.setSize(sourceFile.length());
		  }
		  entity.setSysApp((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 );
		  return entity;
      }
      catch (Exception e)
      {
    	  return null;
      }
	}


  /**
   * Returns true only after startActivity succeeds. Packages without a launcher intent, or any
   * exception, give false.
   */
  public final boolean launchApp(String packageName)
  {
    boolean flag = false;
    boolean result = true;
    try
    {
    	Intent launchIntent = this.packageManager.getLaunchIntentForPackage(packageName);
		    if (launchIntent != null)
		    {
				// NEW_TASK is needed because the context need not be an Activity;
				// RESET_TASK_IF_NEEDED brings an existing task to its launch state.
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				this.context.startActivity(launchIntent);
				flag = result;
		    }else {
		      Log.e("ApplicationManager", packageName + " is not a visualble application");
		    }
    }
    catch (Exception e)
    {
      Log.i("ApplicationManager", e);
      Log.e("ApplicationManager", packageName + " is not a visualble application");
    }
    return flag;
  }

  /**
   * Null when the package is not installed or its entity cannot be built.
   */
  public final AppEntity getAppEntity(String pkgName)
  {
    ApplicationInfo app = getApplicationInfo(pkgName);
    AppEntity entity = null;
    if (app != null){
    	entity = buildBasicEntity(app);
    }
    return entity;
  }

  public final AppEntity getAppEntityWithIcon(String pkgName)
  {
    ApplicationInfo app = getApplicationInfo(pkgName);
    AppEntity entity = null;
    if (app != null)
       entity = buildEntityWithIcon(app);
    return entity;
  }

  /**
   * Null for an unknown package; otherwise the label with surrounding whitespace trimmed.
   */
  public final String getAppLabel(String pkgName)
  {
    String str = null;
    ApplicationInfo app = getApplicationInfo(pkgName);
    if (app != null)
          str = this.packageManager.getApplicationLabel(app).toString().trim();
    return str;
  }

  public final ApplicationInfo getApplicationInfo(String pkgName)
  {
    ApplicationInfo applicationInfo = null;
    try
    {
      applicationInfo = this.packageManager.getApplicationInfo(pkgName, 0);
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
    return applicationInfo;
  }

  public final Drawable getAppIcon(String pkgName)
  {
    Drawable appIcon = null;
    try
    {
    	// Any failure, including an unknown package, gives a null icon.
    	ApplicationInfo app = this.packageManager.getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
    	appIcon = this.packageManager.getApplicationIcon(app);
    }
    catch (Exception e)
    {
    	appIcon = null;
    }
    return appIcon;
  }
  /**
   * Prefers the icon at index 1 of the ApkInfoLoader result. If that list is non-empty but the
   * icon is null, it returns null and does not fall back to the PackageManager.
   */
  public final Drawable getArchiveIcon(String archiveFilePath){
	  PackageInfo pkgInfo = packageManager.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
	  List<Object> infos = ApkInfoLoader.load(context, archiveFilePath);
	  if(infos != null && infos.size() != 0){
		      if (infos.get(1) == null)
		          return null;
		      return (Drawable)infos.get(1);
	  }
	  if (pkgInfo == null)
		  return null;
	  return this.packageManager.getApplicationIcon(pkgInfo.applicationInfo);
  }
  /**
   * Returns null when the archive cannot be parsed or anything throws. The label and icon come
   * from ApkInfoLoader (index 0 name, index 1 icon) when it gives a non-empty list, otherwise from
   * the PackageManager.
   */
  public final AppEntity getArchiveEntity(String archiveFilePath)
  {
	AppEntity entity =null;
	try{
		PackageInfo pkgInfo = this.packageManager.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
		if(pkgInfo == null)
			return null;
		 entity = new AppEntity();
		 List<Object> infos = ApkInfoLoader.load(context, archiveFilePath);
		 if(infos != null && infos.size() != 0){
			 if (infos.get(0) == null)
		          entity.setAppName("" + this.packageManager.getApplicationLabel(pkgInfo.applicationInfo));
		      else
		          entity.setAppName("" +infos.get(0));
		      if (infos.get(1) == null)
		          entity.setAppIcon(null);  
		      else
		          entity.setAppIcon((Drawable)infos.get(1));
		 
		 }else{
			  entity.setAppName("" + this.packageManager.getApplicationLabel(pkgInfo.applicationInfo));
		      entity.setAppIcon(this.packageManager.getApplicationIcon(pkgInfo.applicationInfo));
		    
		 }
	     entity.setPkgName(pkgInfo.packageName);
	     entity.setAppPath(archiveFilePath);
	     entity.setVersion(pkgInfo.versionName);
	     entity.setVersionCode(pkgInfo.versionCode);
	     final File archiveFile = new File(archiveFilePath);
	     entity.setSize(archiveFile.length());
	  
	}catch(Exception e){
		entity= null;
	}
  
    return entity;
  }

  /**
   * Returns "" rather than null when the archive can't be parsed or has no label.
   */
  public final String getArchiveLabel(String archiveFilePath)
  {
    PackageInfo pkgInfo = this.packageManager.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
    if (pkgInfo == null)
    	return "";
    CharSequence sequence = this.packageManager.getApplicationLabel(pkgInfo.applicationInfo);
    if(sequence == null)
    	return "";
    return sequence.toString();
  }

  /**
   * Null for an unknown package; the NameNotFoundException is swallowed so callers test for null.
   */
  public final PackageInfo getPackageInfo(String pkgName)
  {
    PackageInfo packageInfo = null;
    try
    {
      PackageInfo pkgInfo = this.packageManager.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
      packageInfo = pkgInfo;
    }
    catch (PackageManager.NameNotFoundException e)
    {
    }
    return packageInfo;
  }

  public static void sortByName(List<? extends AppEntity> appList)
  {
    // Null or empty lists are left untouched.
    if (null != appList && appList.size() != 0)
      Collections.sort(appList, new AppNameComparator());
  }

  public static void installApkFile(File file, Context context)
  {
    Intent intent = new Intent("android.intent.action.VIEW");
    // NEW_TASK lets this start from a non-Activity context.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
    context.startActivity(intent);
  }

  public static void installApkFromPath(String filePath, Activity activity, boolean forResult)
  {
    Intent mIntent = new Intent("android.intent.action.VIEW");
    mIntent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
    if (forResult)
    {
      // Request code 2 marks install results; uninstallApp uses 1, so onActivityResult can tell
      // them apart.
      activity.startActivityForResult(mIntent, 2);
      return;
    }
    activity.startActivity(mIntent);
  }

  public static void openAppSettings(Context context, String pkgName)
  {
    Intent mIntent = new Intent();
    int sdkInt = Build.VERSION.SDK_INT;
    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // From GINGERBREAD on, the details-settings action is read through reflection. If that lookup
    // fails, the method returns without starting anything.
    if (sdkInt >= Build.VERSION_CODES.GINGERBREAD)
    {
      try {
    	  	Class clazz = Class.forName("android.provider.Settings");
    	  	Field field = clazz.getField("ACTION_APPLICATION_DETAILS_SETTINGS");
    	  	String  str = (String)field.get(clazz);
    	  	mIntent.setAction(str);
	      } catch (Exception e) {
	    	  e.printStackTrace();
	    	  return;
	      }
      mIntent.setData(Uri.fromParts("package", pkgName, null));
    }
    else {
      mIntent.setAction("android.intent.action.VIEW");
      // Older releases open the settings component directly and pass the package under both extra
      // keys.
      mIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
      mIntent.putExtra("pkg", pkgName);
      mIntent.putExtra("com.android.settings.ApplicationPkgName", pkgName);
    }
    context.startActivity(mIntent);
  }

  public static File getExternalStorageDir()
    throws Exception
  {
    return  Environment.getExternalStorageDirectory();
  }

  /**
   * With forResult, the result comes back under request code 1.
   */
  public static void uninstallApp(String pkgName, Activity activity, boolean forResult)
  {
    Uri uri = Uri.parse("package:" + pkgName);
    Intent mIntent = new Intent("android.intent.action.DELETE", uri);
    if (forResult)
    {
      activity.startActivityForResult(mIntent, 1);
      return;
    }
    activity.startActivity(mIntent);
  }
}
