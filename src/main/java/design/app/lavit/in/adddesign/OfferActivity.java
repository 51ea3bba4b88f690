/*
 * An activity that hosts two swipeable pages, an offer item list and an offer cart, in a
 * ViewPager, and lets the user edit a stored delivery address from the options menu. onCreate
 * attaches a SectionsPagerAdapter, which builds page 0 and page 1 when the pager asks for them.
 * When onFragmentInteraction is called, the activity looks up the cart page the adapter already
 * created and passes the received data to it. The address dialog reads and writes the same
 * "USERDATA" preference keys, so each time it opens it is prefilled with the last saved values.
 */
package design.app.lavit.in.adddesign;

import android.app.Dialog;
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
 * Acts as the listener for both fragments, so the pages never talk to each other directly; data
 * between them goes through this activity.
 */
public class OfferActivity extends ActionBarActivity implements OfferItemFragment.OnFragmentInteractionListener,OfferCartFragment.OnFragmentInteractionListener{

    /**
     * Created once in onCreate; it supplies the pager's two pages and their titles.
     */
    SectionsPagerAdapter mSectionsPagerAdapter;
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity_shopping layout must contain a ViewPager with id pager, or the cast below
        // fails or returns null.
        setContentView(R.layout.activity_shopping);

        mSectionsPagerAdapter=new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager=(ViewPager)findViewById(R.id.pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_design,menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean value;
        switch (item.getItemId()){

            case R.id.action_save_addr:
                    // Returning true marks the menu click as handled, so it is not passed on.
                    createAddressDialog();
                    value=true;
                break;

            case R.id.action_settings:
                    // Settings is consumed without doing anything.
                    value=true;
                break;

            default:
                // Any other item, such as the home button, is left to the default handling.
                value=super.onOptionsItemSelected(item);

        }
        return value;

    }
    private void createAddressDialog(){
        // Declared final so the close icon's listener can dismiss this same dialog.
        final Dialog addressDialog;
        addressDialog = new Dialog(OfferActivity.this);
        // Must come before setContentView, because Android does not allow window features to be
        // requested after content has been set.
        addressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        addressDialog.setContentView(R.layout.address);

        final EditText editTextFullName = (EditText)addressDialog.findViewById(R.id.editTextFullName);
        final EditText editTextEmail = (EditText)addressDialog.findViewById(R.id.editTextEmail);
        final EditText editTextAddr = (EditText)addressDialog.findViewById(R.id.editTextAddress);
        final EditText editTextCity = (EditText)addressDialog.findViewById(R.id.editTextCity);
        final EditText editTextState = (EditText)addressDialog.findViewById(R.id.editTextState);
        final EditText  editTextPincode = (EditText)addressDialog.findViewById(R.id.editTextPinCode);
        final EditText editTextPhoneNo = (EditText)addressDialog.findViewById(R.id.editTextPhoneNumber);
        Button btnSaveAddr = (Button)addressDialog.findViewById(R.id.ButtonSaveAddress);
        ImageView imageViewClose = (ImageView)addressDialog.findViewById(R.id.imageViewClose);

        // On first use no keys exist yet, so every field starts as an empty string.
        SharedPreferences sharedPreferences = getSharedPreferences("USERDATA",MODE_PRIVATE);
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
                // The check runs on untrimmed text, so a field of only spaces passes here but is
                // saved as "" after the trim below.
                if(!editTextFullName.getText().toString().equals("") &&
                        !editTextAddr.getText().toString().equals("") &&
                        !editTextEmail.getText().toString().equals("") &&
                        !editTextCity.getText().toString().equals("") &&
                        !editTextState.getText().toString().equals("") &&
                        !editTextPincode.getText().toString().equals("") &&
                        !editTextPhoneNo.getText().toString().equals("")

                        ) {
                    SharedPreferences sharedPreferences = getSharedPreferences("USERDATA", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("FULLNAME", editTextFullName.getText().toString().trim());
                    editor.putString("EMAIL", editTextEmail.getText().toString().trim());
                    editor.putString("ADDRESS", editTextAddr.getText().toString().trim());
                    editor.putString("CITY", editTextCity.getText().toString().trim());
                    editor.putString("PINCODE", editTextPincode.getText().toString().trim());
                    editor.putString("STATE", editTextState.getText().toString().trim());
                    editor.putString("PHONENO", editTextPhoneNo.getText().toString().trim());
                    // commit writes to disk synchronously. The dialog stays open after saving, and
                    // only the close icon dismisses it.
                    editor.commit();
                    Toast.makeText(getApplicationContext(),"Address is Updated...",Toast.LENGTH_LONG).show();
                }
                else{
                    Toast.makeText(getApplicationContext(),"Fields Cannot be blank...",Toast.LENGTH_LONG).show();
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

    /**
     * Non-static inner class, so getPageTitle can call the activity's getString.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter{



        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            // Only positions 0 and 1 produce a page, which matches getCount; any other position
            // would return null.
            Fragment fragment=null;
            switch (position) {

                case 0:
                    fragment= OfferItemFragment.newInstance();
                    break;
                case 1:
                    fragment= OfferCartFragment.newInstance();

                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must stay in step with the cases in getItem and getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are uppercased using the device's default locale, so casing rules follow the
            // user's language.
            Locale l = Locale.getDefault();
            String pageTitle=null;
            switch (position) {
                case 0:
                    pageTitle=getString(R.string.title_section1).toUpperCase(l);

                    break;
                case 1:
                    pageTitle=getString(R.string.title_section2).toUpperCase(l);
                    break;
                default:
                    break;
            }
            return pageTitle;
        }
    }

    @Override
    public void onFragmentInteraction(OfferCart offerCart, Bitmap bitmap) {
        // FragmentPagerAdapter tags its pages as "android:switcher:<pagerId>:<position>"
        OfferCartFragment fragment = (OfferCartFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:"+R.id.pager+":"+1);
        // If the cart page has not been created yet or has no view, the update is dropped without
        // any notice.
        if (fragment != null && fragment.getView() != null) {
            fragment.updateDisplay(offerCart, bitmap);
    }

    }

    @Override
    public void onCartInteraction(Uri uri) {

    }

}
