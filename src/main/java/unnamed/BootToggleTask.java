/*
 * Toggles the boot setting of a single entity, the one at the position stored in the list view's
 * tag. An entity whose installed flag is set is disabled through ComponentDisabler and moved from
 * the permit list to the forbid list. Otherwise its components are enabled with a root "pm enable"
 * script and the entity moves the other way. On success the entity is recorded with the boot
 * manager and a message naming the app is posted as message 1. On failure an empty message 1 is
 * posted.
 */
package unnamed;

import android.os.Message;

import com.tencent.qqpimsecure.view.BootOptimizeView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.utils.ScriptHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class BootToggleTask implements Runnable {
    /**
     * Handler object that owns the BootOptimizeView whose lists and tag are read.
     */
    private BootOptimizeHandler host;
    BootToggleTask(BootOptimizeHandler paramBootOptimizeHandler) {
        host=paramBootOptimizeHandler;
    }
    @Override
    public final void run(){
        boolean fail=false;
        // The tag must be an Integer position inside the adapter's data list, or the cast or the
        // get fails.
        int position=((Integer)BootOptimizeView.getListView(host.bootOptimizeView).getTag()).intValue();
        SoftwareEntity _softwareEntity=(SoftwareEntity)host.bootOptimizeView.getAdapter().getDataList().get(position);
        // An installed entity is moved only if disableComponent also returns true.
        if(_softwareEntity.isInstalled()&&ComponentDisabler.disableComponent(_softwareEntity)){
            BootOptimizeView.getPermitList(host.bootOptimizeView).remove(_softwareEntity);
            BootOptimizeView.getForbidList(host.bootOptimizeView).add(_softwareEntity);
        }else{
            // The entity is installed but could not be disabled, so the empty message reports
            // failure and nothing is changed.
            if(_softwareEntity.isInstalled()){
                Message.obtain(BootOptimizeView.getHandler(host.bootOptimizeView),1,"").sendToTarget();
                return;
            }
            // One enable command per ";"-separated component name, in the form "pm enable
            // package/component".
            String[] arrayOfString=_softwareEntity.getPkgName2().split(";");
            List _list=new ArrayList();
            String[] arrayOfString2=arrayOfString;
            int i=0;
            int length=arrayOfString2.length;
            for(;i<length;i++){
                String string=arrayOfString2[i];
                String temp2="pm enable ";
                String temp3=_softwareEntity.getPkgName();
                String temp6=File.separator;
                String temp7=string;
                _list.add(temp2+temp3+temp6+temp7);
            }
            // A return code of 0 counts as success and sets the installed flag before the lists
            // are touched.
            if(ScriptHelper.runScriptAsRoot(new StringBuilder(),0L,_list)==0) {fail=true;_softwareEntity.setInstalled(true);}
            if(!fail){
                Message.obtain(BootOptimizeView.getHandler(host.bootOptimizeView),1,"").sendToTarget();
                return;
            }
            BootOptimizeView.getForbidList(host.bootOptimizeView).remove(_softwareEntity);
            BootOptimizeView.getPermitList(host.bootOptimizeView).add(_softwareEntity);
        }
        // Both success branches reach this point; the failure branches have already returned.
        BootOptimizeView.getBootManager(host.bootOptimizeView).addDisabledPackage(_softwareEntity);
        // The prefix is chosen by the installed flag as it stands after the toggle, so an entity
        // enabled above gets had_permit.
        String text=_softwareEntity.isInstalled()?""+BootOptimizeView.getTipContext(host.bootOptimizeView).getResources().getString(R.string.had_permit):""+BootOptimizeView.getMenuContext(host.bootOptimizeView).getResources().getString(R.string.had_forbid);
        String string=text+_softwareEntity.getAppName()+BootOptimizeView.getToastContext(host.bootOptimizeView).getResources().getString(R.string.software_autoboot);
        Message.obtain(BootOptimizeView.getHandler(host.bootOptimizeView),1, string).sendToTarget();
    }
}
