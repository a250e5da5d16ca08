/*
 * Turns a batch of boot-item changes into root shell commands and system calls, then reports the
 * result to the view. Each entity in the permit list yields one "pm enable package/component"
 * command per component name, and they all run in one root script. When the script returns 0 and
 * the forbid entities are disabled, the view's permit and forbid lists are updated and a count
 * summary is posted. Any other outcome posts an empty string instead. Either way the text goes to
 * the view's handler as message 1.
 */
package unnamed;

import android.os.Message;

import com.tencent.qqpimsecure.view.BootOptimizeView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.utils.ScriptHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BootBatchToggleTask implements Runnable {
    private BootOptimizeView view;
    /**
     * Entities to enable; each one supplies its package and a ";"-separated component list.
     */
    private List permitItems;
    /**
     * Entities to disable, passed as a whole to ComponentDisabler.disableComponents.
     */
    private List forbidItems;
    public BootBatchToggleTask(BootOptimizeView bootOptimizeView, List list, List list2) {
        this.view=bootOptimizeView;
        this.permitItems=list;
        this.forbidItems=list2;
    }
    @Override
    public final void run(){
        // Set to true only when the root script returns 0, and it gates the disable step and the
        // list update.
        boolean fail=false;
        List _list=new ArrayList();
        List _disablingList=this.forbidItems;
        List _enablingList=this.permitItems;
        Iterator localIterator=_enablingList.iterator();
        Object localObject;
        String[] arrayOfString;
        int i,j;
        while(localIterator.hasNext()){
            localObject=(SoftwareEntity)localIterator.next();
            // For example, "A;B" gives two commands, one for component A and one for B, both under
            // the entity's package (File.separator is "/" on Android).
            arrayOfString=((SoftwareEntity)localObject).getPkgName2().split(";");
            i=arrayOfString.length;
            j=0;
            while(j<i){
                String string=arrayOfString[j];
                _list.add("pm enable "+((SoftwareEntity)localObject).getPkgName()+File.separator+string);
                j++;
            }
        }
        // The string builder and the zero argument are passed to the root runner as they stand;
        // only the return code is checked.
        if(ScriptHelper.runScriptAsRoot(new StringBuilder(),0L,_list)==0){
            fail=true;
            for(SoftwareEntity obj:(List<SoftwareEntity>)_enablingList) obj.setChecked(true);
        }
        // Because of the short-circuit, disableComponents is not called when the enable script did
        // not return 0.
        if(fail&&ComponentDisabler.disableComponents(_disablingList)){
            // Removing before adding keeps an entity from staying in the list it just left when it
            // moves between the two lists.
            BootOptimizeView.getForbidList(this.view).removeAll(_enablingList);
            BootOptimizeView.getPermitList(this.view).removeAll(_disablingList);
            BootOptimizeView.getForbidList(this.view).addAll(_disablingList);
            BootOptimizeView.getPermitList(this.view).addAll(_enablingList);
            String text=BootOptimizeView.getPromptContext(this.view).getResources().getString(R.string.this_boost);
            // With 2 to forbid and 3 to permit, the text is this_boost, forbid, "2", unit, U+3001,
            // permit, "3", unit, software_autoboot. The separator is used only when both counts
            // are non-zero.
            if(_disablingList.size()>0){
                text+=BootOptimizeView.getWarningContext(this.view).getResources().getString(R.string.forbid)+Integer.valueOf(_disablingList.size())+BootOptimizeView.getAlertContext(this.view).getResources().getString(R.string.unit);
            }
            if(_enablingList.size()>0){
                if(_disablingList.size()>0){
                    text+="\u3001"+BootOptimizeView.getMessageContext(this.view).getResources().getString(R.string.permit)+Integer.valueOf(_enablingList.size())+BootOptimizeView.getNoticeContext(this.view).getResources().getString(R.string.unit);
                }
                else{
                    text+=BootOptimizeView.getSwitchContext(this.view).getResources().getString(R.string.permit)+Integer.valueOf(_enablingList.size())+BootOptimizeView.getActionContext(this.view).getResources().getString(R.string.unit);
                }
            }
            text+=BootOptimizeView.getSubmitContext(this.view).getResources().getString(R.string.software_autoboot);
            Message.obtain(BootOptimizeView.getHandler(this.view), 1, text).sendToTarget();
            return;
        }
        Message.obtain(BootOptimizeView.getHandler(this.view), 1, "").sendToTarget();
    }
}
