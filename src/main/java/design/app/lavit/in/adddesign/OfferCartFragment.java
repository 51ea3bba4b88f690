/*
 * Displays a shopping cart of offers, lets the user remove items, and places an order either by
 * emailing an HTML confirmation or by opening a PayPal screen. Items arrive through updateDisplay,
 * which appends to two parallel lists, one for offer data and one for bitmaps, that MyCardAdapter
 * reads by the same index. updateDisplay and removeCartItem both recompute the item count and the
 * price total and then refresh the adapter. The total shown in textViewTotalCost also serves as
 * state: the payment button check, the PayPal extra and the email grand total all parse it back
 * from that text. A cash-on-delivery order saves the contact details to shared preferences, sends
 * the mail, then swaps in fresh empty lists and a new adapter.
 */
package design.app.lavit.in.adddesign;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Hosts the cart list and the payment dialog; the host activity must implement
 * OnFragmentInteractionListener or attaching fails.
 */
public class OfferCartFragment extends Fragment {

    private OnFragmentInteractionListener mListener;
    private TextView textViewItems,textViewTotalCost,textViewIsEmptyCart;
    /**
     * US symbols keep the decimal separator a dot, so the totals this writes into
     * textViewTotalCost can be read back with Double.parseDouble; for example, 550.5 becomes
     * "550.50".
     */
    private DecimalFormat df = new DecimalFormat("####0.00", new DecimalFormatSymbols(Locale.US));
    private Button buttonPTP;
    /**
     * Parallel to bitmapArrayList: index i of both lists describes the same cart row, so every add
     * and remove must touch both lists at the same index.
     */
    private ArrayList<OfferCart> offerCartsList;
    /**
     * Built over the current list objects; whenever the lists are replaced, a new adapter must be
     * built too, because the old one keeps the old references.
     */
    private MyCardAdapter myCardAdapter;
    private ListView listViewCart;
    private ArrayList<Bitmap> bitmapArrayList;

    public OfferCartFragment() {
        // Required empty public constructor
    }
    /**
     * Takes no arguments; the cart always starts empty and is filled later through updateDisplay.
     */
    public static OfferCartFragment newInstance() {
        OfferCartFragment fragment = new OfferCartFragment();

        return fragment;
    }

    /**
     * Creates the two lists once per fragment instance, so they are not rebuilt when only the view
     * is recreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        offerCartsList = new ArrayList<>();
        bitmapArrayList = new ArrayList<>();

    }

    /**
     * Binds the views, applies the asset fonts, shows the empty-cart label when nothing has been
     * added yet, wires the payment button and attaches the adapter to the existing lists.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Typeface typeFaceItems = Typeface.createFromAsset(getActivity().getAssets(), this.getActivity().getResources().getString(R.string.roboto_bold));
        Typeface typeFaceCost = Typeface.createFromAsset(getActivity().getAssets(), this.getActivity().getResources().getString(R.string.roboto_boldItalic));
        Typeface typeFaceEmpty = Typeface.createFromAsset(getActivity().getAssets(), this.getActivity().getResources().getString(R.string.robotocondensed_bold));
        View v =inflater.inflate(R.layout.fragment_offer_cart, container, false);
        textViewIsEmptyCart = (TextView)v.findViewById(R.id.textViewIsEmptyCart);
        textViewItems = (TextView)v.findViewById(R.id.textViewItems);
        textViewTotalCost = (TextView)v.findViewById(R.id.textViewTotalCost);
        textViewItems.setTypeface(typeFaceItems);
        textViewTotalCost.setTypeface(typeFaceCost);
        textViewIsEmptyCart.setTypeface(typeFaceEmpty);
        buttonPTP = (Button)v.findViewById(R.id.buttonProccedToPayment);
        listViewCart = (ListView)v.findViewById(R.id.listViewCart);
        if(offerCartsList.size() == 0)
        {
            textViewIsEmptyCart.setVisibility(View.VISIBLE);
            textViewItems.setVisibility(View.INVISIBLE);
            textViewTotalCost.setVisibility(View.INVISIBLE);
        }

        // Opens the payment dialog only when the displayed total is at least 500; otherwise it
        // shows a toast.
        buttonPTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The negated comparison lets exactly 500 through: "499.99" shows the toast and
                // "500.00" opens the dialog. After an order the text is "0.0", which is below 500,
                // so the button is blocked until new items arrive.
                if(!(Double.parseDouble(textViewTotalCost.getText().toString().trim())<500))
                {
                    final Dialog paymentDialog = new Dialog(getActivity());
                    paymentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    paymentDialog.setContentView(R.layout.activity_payment_option);
                    final EditText editTextFullName = (EditText) paymentDialog.findViewById(R.id.editTextFullName);
                    final EditText editTextEmail = (EditText) paymentDialog.findViewById(R.id.editTextEmail);
                    final EditText editTextAddr = (EditText) paymentDialog.findViewById(R.id.editTextAddress);
                    final EditText editTextCity = (EditText) paymentDialog.findViewById(R.id.editTextCity);
                    final EditText editTextState = (EditText) paymentDialog.findViewById(R.id.editTextState);
                    final EditText editTextPincode = (EditText) paymentDialog.findViewById(R.id.editTextPinCode);
                    final EditText editTextPhoneNo = (EditText) paymentDialog.findViewById(R.id.editTextPhoneNumber);
                    // Prefills the form from the contact details saved by an earlier order; a
                    // missing key gives an empty field.
                    final SharedPreferences sharedPreferences = getActivity().getSharedPreferences("USERDATA",Context.MODE_PRIVATE);
                    editTextFullName.setText(sharedPreferences.getString("FULLNAME",""));
                    editTextEmail.setText(sharedPreferences.getString("EMAIL",""));
                    editTextAddr.setText(sharedPreferences.getString("ADDRESS",""));
                    editTextCity.setText(sharedPreferences.getString("CITY",""));
                    editTextState.setText(sharedPreferences.getString("STATE",""));
                    editTextPincode.setText(sharedPreferences.getString("PINCODE",""));
                    editTextPhoneNo.setText(sharedPreferences.getString("PHONENO",""));
                    ImageButton imageButtonCOD = (ImageButton) paymentDialog.findViewById(R.id.imageButtonCOD);
                    ImageButton imageButtonPayPal = (ImageButton) paymentDialog.findViewById(R.id.imageButtonPayPal);
                    final ImageView imageButtonDelete = (ImageView) paymentDialog.findViewById(R.id.imageViewDelete);
                    // The close icon only dismisses the dialog; the cart and the form contents are
                    // left as they are.
                    imageButtonDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            paymentDialog.dismiss();
                        }
                    });


                    // Cash on delivery: checks the form, builds and sends the confirmation email,
                    // then empties the cart.
                    imageButtonCOD.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Every field must be non-empty; the check compares the raw text, so a
                            // value of only spaces passes here, while the values saved below are
                            // trimmed.
                            if(!editTextFullName.getText().toString().equals("") && !editTextAddr.getText().toString().equals("") && !editTextEmail.getText().toString().equals("")&& !editTextCity.getText().toString().equals("") && !editTextState.getText().toString().equals("") &&!editTextPincode.getText().toString().equals("") &&!editTextPhoneNo.getText().toString().equals(""))
                            {
                                // Without a network connection nothing is saved or sent, and the
                                // dialog stays open so the user can retry.
                                if(checkInternetConnection())
                                {
                                    final String fullName,addr,email,city,state,phoneno,pincode;
                                    fullName = editTextFullName.getText().toString();
                                    addr = editTextAddr.getText().toString();
                                    email = editTextEmail.getText().toString();
                                    city = editTextCity.getText().toString();
                                    state = editTextState.getText().toString();
                                    pincode = editTextPincode.getText().toString();
                                    phoneno = editTextPhoneNo.getText().toString();
                                    // Stores trimmed values for the next prefill, while the local
                                    // strings used in the email body keep their untrimmed form.
                                    final SharedPreferences sharedPreferences = getActivity().getSharedPreferences("USERDATA",Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString("FULLNAME",editTextFullName.getText().toString().trim());
                                    editor.putString("EMAIL",editTextEmail.getText().toString().trim());
                                    editor.putString("ADDRESS",editTextAddr.getText().toString().trim());
                                    editor.putString("CITY",editTextCity.getText().toString().trim());
                                    editor.putString("PINCODE",editTextPincode.getText().toString().trim());
                                    editor.putString("STATE",editTextState.getText().toString().trim());
                                    editor.putString("PHONENO",editTextPhoneNo.getText().toString().trim());
                                    editor.commit();
                                    // The grand total is read from the displayed text, the same
                                    // value the 500 check used, rather than being summed again
                                    // from the list.
                                    Double total = Double.parseDouble(textViewTotalCost.getText().toString().trim());
                                    // The customer's own address is the first recipient, followed
                                    // by the shop's order mailbox.
                                    List<String> toEmailList = new ArrayList<String>();
                                    toEmailList.add(email);
                                    toEmailList.add("orders@shop.example");
                                    // The order number is the app name, an underscore and the
                                    // current epoch milliseconds, for example
                                    // "AppName_1700000000000".
                                    String orderNumber = getActivity().getResources().getString(R.string.app_name)+"_"+System.currentTimeMillis();
                                    DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                                    Date date = new Date();
                                    System.out.println(dateFormat.format(date));
                                    String emailSubject = "Order Confirmation :"+orderNumber;

                                    // The header, the thank-you line and the table header come
                                    // first; the customer name and email are HTML-encoded before
                                    // they are inserted into the markup.
                                    String emailBody = "<img  src=\""+getActivity().getResources().getString(R.string.header_image)+"\" "+
                                            "width=\"142\" height=\"75\" />  "+
                                            "<img  src=\""+getActivity().getResources().getString(R.string.vertical_line)+"\""+
                                            "  width=\"2\" height=\"71\" /> "+
                                            "<strong><font size=\"10\" color=\"#08088A\">Order Confirmation</font></strong>\n"+
                                            "\n"+"\n"+
                                            "<br/>Order Number :<strong>"+orderNumber+"</strong>"
                                            + " Order Placed On: <strong>"+dateFormat.format(date)+"</strong>\n"+
                                            "\n"+
                                            "\n"+
                                            "<br/><strong>Hello "+TextUtils.htmlEncode(fullName)+"</strong>\n"+"\n"+
                                            "<br/>Thank You for placing your order with "+getActivity().getResources().getString(R.string.app_name)+","+
                                            " <a href= \"mailto:"+TextUtils.htmlEncode(email)+"\" >"+TextUtils.htmlEncode(email)+"</a>\n"+
                                            "\n"+"Your order has been confirmed and is being processed. Here is the summary:<br/>\n"+
                                            "\n"+
                                            "<img class=\"alignnone wp-image-326\" src=\""+getActivity().getResources().getString(R.string.horizontal_line)+"\" " +
                                            "alt=\"Vertical_line\" width=\"677\" height=\"18\" />\n"+
                                            "<table width=\"100%\">\n"+
                                            "<tbody>\n"+
                                            "<tr>\n"+
                                            "<td><strong>Product Image</strong></td>\n"+
                                            "<td><strong>Product Number</strong></td>\n"+
                                            "<td><strong>Description</strong></td>\n"+
                                            "<td><strong>Quantity</strong></td>\n"+
                                            "<td><strong>Unit</strong></td>\n"+
                                            "<td><strong>Original Cost</strong></td>\n"+
                                            "<td><strong>Discount</strong></td>\n"+
                                            "<td><strong>Total Cost</strong></td>\n"+
                                            "</tr>";
                                    // Both sums are built in the same pass that appends one table
                                    // row per cart item.
                                    Double totalDiscount = 0.0 ;
                                    Double totaloriginalCost = 0.0 ;

                                    // Each row shows the item's original price and final price as
                                    // their own string form, and its discount formatted to two
                                    // places with a percent sign.
                                    for(int i = 0;i<offerCartsList.size();i++)
                                    {
                                        totalDiscount = totalDiscount + offerCartsList.get(i).getDiscount();
                                        totaloriginalCost =  totaloriginalCost+offerCartsList.get(i).getOriginalPrice();
                                        emailBody = emailBody+
                                                "<tr>\n"+
                                                "<td><img src=\""+offerCartsList.get(i).getImages()+"\" width=\"115\" height=\"115\" /></td>\n"+
                                                "<td>"+offerCartsList.get(i).getItemNumber()+"</td>\n"+
                                                "<td><strong>"+ offerCartsList.get(i).getDescription()+"</strong></td>\n"+
                                                "<td>"+offerCartsList.get(i).getQuantity()+"</td>\n"+
                                                "<td>"+offerCartsList.get(i).getUnit()+"</td>\n"+
                                                "<td><strong>"+offerCartsList.get(i).getOriginalPrice()+"</strong></td>\n"+
                                                "<td><strong>"+df.format(offerCartsList.get(i).getDiscount())+"%</strong></td>\n"+
                                                "<td><strong>"+offerCartsList.get(i).getPrice()+"</strong></td>\n"+
                                                "</tr>\n";
                                    }

                                    // The Total Discount cell is the mean of the per-item
                                    // percentages, not a money amount: discounts of 10 and 20 give
                                    // "15.00%". The shipping address and contact number are
                                    // HTML-encoded before insertion.
                                    emailBody = emailBody +
                                            "<tr>\n"+
                                            "<td>* Inclusive of all taxes.</td>\n"+
                                            "<td></td>\n"+
                                            "<td></td>\n"+
                                            "<td></td>\n"+
                                            "<td></td>\n"+
                                            "<td>Total Original Cost Rs. "+totaloriginalCost+"</td>\n"+
                                            "<td>Total Discount Rs. "+df.format(totalDiscount/offerCartsList.size())+"%</td>\n"+
                                            "<td><strong>Grand Total</strong><strong>RS. "+total+"</strong></td>\n"+
                                            "</tr>\n"+
                                            "</tbody>\n"+
                                            "</table>\n"+"<img src=\""+getActivity().getResources().getString(R.string.horizontal_line)+"\" "+
                                            "width=\"677\" height=\"18\" />\n"+
                                            "<div><strong>Shipping Address:</strong></div>\n"+
                                            "<address>"+TextUtils.htmlEncode(fullName)+"\n"+""+
                                            TextUtils.htmlEncode(addr)+",\n"+""+
                                            TextUtils.htmlEncode(city)+", "+TextUtils.htmlEncode(state)+"-"+TextUtils.htmlEncode(pincode)+",\n"+
                                            "</address>"+
                                            "<address>Contact Number : "+TextUtils.htmlEncode(phoneno)+"</address>"+
                                            "\nShould you find the details of the order incorrect, " +"" +
                                            "please feel free to call us at "+getActivity().getResources().getString(R.string.customercare_no)+" or"+" " +
                                            "email us at "+getActivity().getResources().getString(R.string.customercare_email)+ "";


                                    String fromEmail = "orders@shop.example";
                                    String fromPassword = "YOUR_EMAIL_PASSWORD";

                                    // Hands the sender details, the two recipients, the subject
                                    // and the HTML body to SendMailTask; the lines after it clear
                                    // the form and the cart without checking what the call
                                    // produced.
                                    new SendMailTask(getActivity()).execute(fromEmail, fromPassword, toEmailList, emailSubject, emailBody);
                                    editTextFullName.setText("");
                                    editTextAddr.setText("");
                                    editTextEmail.setText("");
                                    editTextCity.setText("");
                                    editTextState.setText("");
                                    editTextPincode.setText("");
                                    editTextPhoneNo.setText("");
                                    // Resets the displayed count and total to zero, so the 500
                                    // check blocks a repeat order until new items are added.
                                    textViewItems.setText("0");
                                    textViewTotalCost.setText("0.0");
                                    // Swaps in new list objects instead of clearing the old ones;
                                    // this is why a new adapter is built a few lines below.
                                    offerCartsList = new ArrayList<OfferCart>();
                                    bitmapArrayList = new ArrayList<Bitmap>();
                                    // The lists were just replaced, so this always shows the
                                    // empty-cart label and hides the count and total.
                                    if (offerCartsList.size() == 0) {
                                        textViewIsEmptyCart.setVisibility(View.VISIBLE);
                                        textViewItems.setVisibility(View.INVISIBLE);
                                        textViewTotalCost.setVisibility(View.INVISIBLE);
                                    }
                                    // Binds a fresh adapter to the new lists, so that later
                                    // updateDisplay and removeCartItem calls, which change these
                                    // fields, are reflected in the ListView.
                                    myCardAdapter = new MyCardAdapter(getActivity(),offerCartsList,bitmapArrayList);
                                    listViewCart.setAdapter(myCardAdapter);
                                    Toast.makeText(getActivity().getApplicationContext(),"Confirming Order Please check your mail...",Toast.LENGTH_LONG).show();
                                    paymentDialog.dismiss();
                                }
                                else
                                {
                                    Toast.makeText(getActivity().getApplicationContext(),"Cannot Procced order...Please check your Internet connection",Toast.LENGTH_LONG).show();
                                }
                            }
                            else
                            {
                                Toast.makeText(getActivity().getApplicationContext(),"Fields Cannot be blank...",Toast.LENGTH_LONG).show();
                            }

                        }
                    });
                    // PayPal passes the displayed total as a double under "total_cost"; this path
                    // leaves the dialog open and the cart unchanged.
                    imageButtonPayPal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), PayPalActivity.class).putExtra("total_cost", Double.parseDouble(textViewTotalCost.getText().toString().trim())));
                        }
                    });
                    paymentDialog.show();

                }
                else
                {
                    Toast.makeText(getActivity().getApplicationContext(),"Price Should be greater than 500",Toast.LENGTH_LONG).show();
                }

            }
        });

        // The adapter shares the fragment's list objects, so changes made in updateDisplay and
        // removeCartItem show up after notifyDataSetChanged.
        myCardAdapter = new MyCardAdapter(getActivity(),offerCartsList,bitmapArrayList);
        listViewCart.setAdapter(myCardAdapter);
        return v ;
    }

    /**
     * Forwards to the host activity only while attached; after onDetach the listener is null and
     * the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onCartInteraction(uri);
        }
    }

    /**
     * Casts the host to the listener interface and throws a ClassCastException naming the activity
     * if it does not implement it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Clears the listener so the fragment holds no reference to the activity after detaching.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Implemented by the host activity to receive cart interactions sent through onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onCartInteraction(Uri uri);
    }

    /**
     * Adds one offer and its bitmap, then recomputes the item count and the total. It needs
     * onCreateView to have run first, because it writes to the views and to myCardAdapter.
     */
    public void updateDisplay(OfferCart offerCart,Bitmap bitmap)
    {

        offerCartsList.add(offerCart);
        bitmapArrayList.add(bitmap);
        // The count comes from the list size, and the total is the sum of the getPrice values; for
        // example, prices 250.5 and 300 give "2" and "550.50".
        final Integer items = offerCartsList.size();
        textViewItems.setText(items+"");
        Double costs = 0.0;
        for(int i = 0;i<offerCartsList.size();i++)
        {
            costs = costs + offerCartsList.get(i).getPrice();
        }
        textViewTotalCost.setText(""+ df.format(costs));
        // The cart is non-empty after an add, so the empty label is hidden and the count and total
        // are shown.
        textViewIsEmptyCart.setVisibility(View.INVISIBLE);
        textViewItems.setVisibility(View.VISIBLE);
        textViewTotalCost.setVisibility(View.VISIBLE);

        // Refreshes the ListView, which reads the same list objects through the adapter.
        myCardAdapter.notifyDataSetChanged();

    }



    /**
     * Renders the cart rows from an offer list and a bitmap list that are read by the same
     * position.
     */
    public class MyCardAdapter extends BaseAdapter {
        Context context;
        ArrayList<OfferCart> offerCarts;
        ArrayList<Bitmap> bitmapArrayList;
        /**
         * Holds the last position rendered and picks the direction of the entry animation; -1
         * makes the first row count as moving down.
         */
        private int lastPosition = -1;

        public MyCardAdapter(Context context,ArrayList<OfferCart> offerCarts,ArrayList<Bitmap> bitmapArrayList)
        {
            this.context = context;
            this.bitmapArrayList = bitmapArrayList;
            this.offerCarts = offerCarts;

        }
        @Override
        public int getCount() {
            return offerCarts.size();
        }

        @Override
        public Object getItem(int position) {
            return offerCarts.get(position);
        }

        /**
         * Row ids are simply their positions, so an id changes when an earlier row is removed.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }



        /**
         * Fills one row by reusing convertView when one is given; the strike-through font is
         * loaded from assets on every call.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Typeface typeFaceStrikeThrough = Typeface.createFromAsset(getActivity().getAssets(),
                    "fonts/strikethrough.ttf");
            // A per-row formatter for the discount percentage, for example 12.5 becomes "12.50".
            DecimalFormat df = new DecimalFormat("####0.00");

            // Inflates a new row only when there is no recycled view to reuse; recycled rows are
            // then overwritten field by field below.
            if(convertView == null)
            {
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.offer_cart,null);
            }

            ImageView imageViewItemImage = (ImageView) convertView.findViewById(R.id.imageViewItemImage);
            TextView textViewDescription = (TextView) convertView.findViewById(R.id.textViewDescription);
            TextView textViewUnit = (TextView) convertView.findViewById(R.id.textViewUnit);
            TextView textViewCost = (TextView) convertView.findViewById(R.id.textViewCost);
            TextView textViewQuantity = (TextView) convertView.findViewById(R.id.textViewQuantity);
            TextView textViewOfferWithDiscount = (TextView) convertView.findViewById(R.id.textViewOfferWithDiscount);
            TextView textViewOfferDiscount = (TextView) convertView.findViewById(R.id.textViewOfferDiscount);
            ImageView imageViewDelete = (ImageView) convertView.findViewById(R.id.imageViewDelete);

            // Reads the bitmap at the same position as the offer, which relies on the two lists
            // staying the same length and order.
            imageViewItemImage.setImageBitmap(bitmapArrayList.get(position));
            textViewDescription.setText(offerCarts.get(position).getDescription().toString());
            textViewUnit.setText(offerCarts.get(position).getUnit());
            textViewCost.setText(""+offerCarts.get(position).getPrice().toString());
            // The original price is shown with the strike-through font next to the discounted
            // cost.
            textViewOfferWithDiscount.setText(""+offerCarts.get(position).getOriginalPrice());
            textViewOfferDiscount.setText(" ["+df.format(offerCarts.get(position).getDiscount())+"%]");
            textViewOfferWithDiscount.setTypeface(typeFaceStrikeThrough);
            textViewQuantity.setText(offerCarts.get(position).getQuantity().toString());
            // The delete listener captures this row's position at bind time; it stays correct
            // because removeCartItem calls notifyDataSetChanged, which makes the rows rebind.
            imageViewDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeCartItem(position);
                }
            });
            // Rows at a higher position than the last one rendered, as when scrolling down, slide
            // up from the bottom; lower positions slide down from the top.
            Animation animation = AnimationUtils.loadAnimation(getContext(),(position > lastPosition) ? R.anim.up_from_bottom:  R.anim.down_from_top);
            convertView.startAnimation(animation);
            lastPosition = position;

            return convertView;

        }
    }
    /**
     * Removes the row at the given position from both parallel lists, recomputes the count and the
     * total the same way updateDisplay does, and shows the empty label when nothing is left.
     */
    private  void removeCartItem(int position)
    {
        // Both lists are removed at the same index so they stay aligned; otherwise a later row
        // would show another item's bitmap.
        offerCartsList.remove(position);
        bitmapArrayList.remove(position);
        Integer items = offerCartsList.size();
        textViewItems.setText(items+"");
        Double costs = 0.0;
        for(int i = 0;i<offerCartsList.size();i++)
        {
            costs = costs + offerCartsList.get(i).getPrice();
        }
        textViewTotalCost.setText(""+ df.format(costs));
        // When the last item is removed, the total reads "0.00" but is hidden behind the
        // empty-cart label.
        if(offerCartsList.size() == 0)
        {
            textViewIsEmptyCart.setVisibility(View.VISIBLE);
            textViewItems.setVisibility(View.INVISIBLE);
            textViewTotalCost.setVisibility(View.INVISIBLE);
        }

        // Refreshes the ListView from the shared lists after the removal.
        myCardAdapter.notifyDataSetChanged();
    }
    /**
     * Returns true only when there is an active network that reports itself both available and
     * connected; with no active network it returns false.
     */
    private boolean checkInternetConnection()
    {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isAvailable() &&
                cm.getActiveNetworkInfo().isConnected();
    }

}
