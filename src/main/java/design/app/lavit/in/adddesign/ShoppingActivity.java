package design.app.lavit.in.adddesign;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Locale;

/**
 * Hosts a two-page pager, with items at position 0 and the cart at position 1, and passes item
 * picks on to the cart page.
 */
public class ShoppingActivity extends ActionBarActivity implements ItemFragment.OnFragmentInteractionListener, CartFragment.OnFragmentInteractionListener {

    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory. If this becomes too memory intensive, it
     * may be best to switch to a
     * {@link android.support.v4.app.FragmentStatePagerAdapter}.
     */
    SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * The {@link ViewPager} that will host the section contents.
     */
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping);
        // Create the adapter that will return a fragment for each of the two
        // primary sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_design, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }
        if (id == R.id.action_save_addr) {

            // Create Dialog
            createAddressDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void createAddressDialog() {

        final Dialog addressDialog = new Dialog(ShoppingActivity.this);
        // Window features must be requested before setContentView, or the dialog throws.
        addressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        addressDialog.setContentView(R.layout.address);

        final EditText editTextFullName = (EditText) addressDialog.findViewById(R.id.editTextFullName);
        final EditText editTextEmail = (EditText) addressDialog.findViewById(R.id.editTextEmail);
        final EditText editTextAddr = (EditText) addressDialog.findViewById(R.id.editTextAddress);
        final EditText editTextCity = (EditText) addressDialog.findViewById(R.id.editTextCity);
        final EditText editTextState = (EditText) addressDialog.findViewById(R.id.editTextState);
        final EditText editTextPincode = (EditText) addressDialog.findViewById(R.id.editTextPinCode);
        final EditText editTextPhoneNo = (EditText) addressDialog.findViewById(R.id.editTextPhoneNumber);

        Button btnSaveAddr = (Button) addressDialog.findViewById(R.id.ButtonSaveAddress);
        ImageView imageViewClose = (ImageView) addressDialog.findViewById(R.id.imageViewClose);

        // The keys read here must match the ones written on save, or saved values will not prefill
        // the fields.
        final SharedPreferences sharedPreferences = getSharedPreferences("USERDATA", Context.MODE_PRIVATE);

        // Set the Fields if they are previously added
        editTextFullName.setText(sharedPreferences.getString("FULLNAME", ""));
        editTextEmail.setText(sharedPreferences.getString("EMAIL", ""));
        editTextAddr.setText(sharedPreferences.getString("ADDRESS", ""));
        editTextCity.setText(sharedPreferences.getString("CITY", ""));
        editTextState.setText(sharedPreferences.getString("STATE", ""));
        editTextPincode.setText(sharedPreferences.getString("PINCODE", ""));
        editTextPhoneNo.setText(sharedPreferences.getString("PHONENO", ""));

        btnSaveAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This checks the untrimmed text, so a field holding only spaces counts as filled,
                // while the value saved is trimmed.
                if (!editTextFullName.getText().toString().equals("") &&
                        !editTextAddr.getText().toString().equals("") &&
                        !editTextEmail.getText().toString().equals("") &&
                        !editTextCity.getText().toString().equals("") &&
                        !editTextState.getText().toString().equals("") &&
                        !editTextPincode.getText().toString().equals("") &&
                        !editTextPhoneNo.getText().toString().equals("")) {


                    SharedPreferences sharedPreferences = getSharedPreferences("USERDATA", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    editor.putString("FULLNAME", editTextFullName.getText().toString().trim());
                    editor.putString("EMAIL", editTextEmail.getText().toString().trim());
                    editor.putString("ADDRESS", editTextAddr.getText().toString().trim());
                    editor.putString("CITY", editTextCity.getText().toString().trim());
                    editor.putString("PINCODE", editTextPincode.getText().toString().trim());
                    editor.putString("STATE", editTextState.getText().toString().trim());
                    editor.putString("PHONENO", editTextPhoneNo.getText().toString().trim());

                    // commit writes synchronously before the toast. The dialog stays open after
                    // saving; only the close icon dismisses it.
                    editor.commit();
                    Toast.makeText(getApplicationContext(), "Address is Updated...", Toast.LENGTH_LONG).show();
                } else {

                    Toast.makeText(getApplicationContext(), "Fields Cannot be blank...", Toast.LENGTH_LONG).show();
                }
            }
        });
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressDialog.dismiss();
            }
        });
        addressDialog.show();
    }

    @Override
    public void onFragmentInteraction(ShoppingCart shoppingCart, Bitmap bitmap) {
        // FragmentPagerAdapter tags its fragments as "android:switcher:<pager id>:<position>"
        CartFragment fragment = (CartFragment) getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":1");

        // The tag hard-codes page 1, so moving CartFragment to another position in getItem breaks
        // this lookup. Until the pager has created that page the fragment is absent, and the pick
        // is dropped.
        if (null != fragment) {

            // The fragment can exist without a view, for example after its view is torn down while
            // off-screen. The update is applied only while the cart page has a view.
            if (fragment.getView() != null) {
                fragment.updateDisplay(shoppingCart, bitmap);
            }
        }

    }

    @Override
    public void onCartInteraction(Uri uri) {

    }


    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            Fragment fragment = null;
            // Positions other than 0 and 1 return null; getCount keeps the pager to those two.
            switch (position) {
                case 0:
                    fragment = ItemFragment.newInstance();
                    break;
                case 1: {
                    fragment = CartFragment.newInstance();
                    break;
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Show 2 total pages.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are upper-cased with the device's default locale, so the casing follows that
            // language's rules.
            Locale l = Locale.getDefault();
            String s = null;
            switch (position) {
                case 0:
                    s = getString(R.string.title_section1).toUpperCase(l);
                    break;
                case 1:
                    s = getString(R.string.title_section2).toUpperCase(l);
                    break;
            }
            return s;
        }
    }
}
