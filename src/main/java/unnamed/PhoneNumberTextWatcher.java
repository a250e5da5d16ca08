/*
 * Filters a number field as it is typed. beforeTextChanged saves the current text, and
 * afterTextChanged restores it whenever the new text contains '-', '/', '#', ',', ';', '.', '(',
 * ')', 'N', a space or "**", and then shows a toast. When a button is given, it is enabled only
 * while the trimmed text is non-empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecure.uilib.view.ButtonView;
import com.tencent.qqpimsecurepad.R;

/**
* 功能: 添加拦截联系人的时候对手机号码的校验
*/
public final class PhoneNumberTextWatcher implements TextWatcher
{

	private EditText et = null;

	private String s1 = null;

	private ButtonView button = null;

	public PhoneNumberTextWatcher( EditText et )
	{
		this.et = et;
	}

	public PhoneNumberTextWatcher( EditText et, ButtonView button )
	{
		this.et = et;
		this.button = button;
	}

	public void afterTextChanged( Editable editable )
	{
		if( button != null )
		{
			// The button state is set from the text before filtering, so it reflects the rejected
			// text too.
			button.setEnabled( 
				editable.toString().trim().length() > 0 );
		}
		String s2 = editable.toString();
		boolean result = ( s2.contains( "-" ) || s2.contains( "/" ) 
			|| s2.contains( "#" ) || s2.contains( "," ) 
			|| s2.contains( ";" ) || s2.contains( "**" ) 
			|| s2.contains( "." ) || s2.contains( "(" ) 
			|| s2.contains( ")" ) || s2.contains( "N" ) 
			|| s2.contains( " " ) );

		if ( result )
		{
			// The watcher is removed during setText so the restoring edit does not re-enter
			// afterTextChanged, then re-added. For example, typing "-" after "123" gives "123-",
			// which is rejected; "123" is restored with the cursor at 3.
			et.removeTextChangedListener( this );
			et.setText( s1 );
			if( editable.toString().length() ==  0 )
			{
				String message = BelnoNorApplication.getAppContext()
						.getResources().getString( R.string.HAO_MA_BU_NENG_WEI_KONG );
				ToastUtil.showText( et.getContext(),
						message );
			}
			else
			{
				String message = BelnoNorApplication.getAppContext()
						.getResources().getString( R.string.ZHI_YUN_XU_SHU_RU_SHU_ZI_HE_FEI_LIAN_XU_TONG_PEI_FU );
				ToastUtil.showText( et.getContext(),
						message );
			}
			et.setSelection( s1.length() );
			et.addTextChangedListener( this );
		}
	}

	public void beforeTextChanged( CharSequence CharSequence, int i, int j, int k )
	{
		s1 = CharSequence.toString();
	}

	public void onTextChanged( CharSequence CharSequence, int i, int j, int k )
	{
	}

}
