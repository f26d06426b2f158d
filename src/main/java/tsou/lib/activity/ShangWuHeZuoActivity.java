/*
 * Shows a business-cooperation page with two interactive texts. Tapping the email text opens a
 * chooser of mail apps addressed to a fixed mailbox. Tapping the address label toggles whether the
 * address text is shown.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouActivity;

public class ShangWuHeZuoActivity extends TsouActivity {

  private TextView sendemail, address, address_text;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.shangwuhezuo);
    mMainTitleView.setText("商务合作");

    sendemail = (TextView) findViewById(R.id.sendemail);
    address_text = (TextView) findViewById(R.id.address_text);
    sendemail.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // ACTION_SENDTO with a mailto: URI limits the choices to apps that handle email.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:partner@mail.example"));
        startActivity(
            Intent.createChooser(emailIntent, "发送邮件"));
      }
    });
    address = (TextView) findViewById(R.id.address);
    // INVISIBLE rather than GONE keeps the address text's space in the layout, so the rows below
    // do not shift when it is toggled.
    address.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (address_text.getVisibility() == View.VISIBLE)
          address_text.setVisibility(View.INVISIBLE);
        else
          address_text.setVisibility(View.VISIBLE);
      }
    });
  }
}
