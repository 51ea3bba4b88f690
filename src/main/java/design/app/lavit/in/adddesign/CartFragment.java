/*
 * Shows the shopping cart as a list with a running item count and total, and handles checkout.
 * Other code adds entries through updateDisplay, which appends a ShoppingCart and its Bitmap to
 * two parallel lists. The row delete icon calls removeCartItem, which removes the same index from
 * both lists, so the lists must stay equal in length and order. Both methods recompute the count
 * and total from the whole list and refresh MyCardAdapter, which reads those same list objects.
 * Checkout reads the total back from the displayed text. It then either emails an HTML order
 * summary through SendMailTask and empties the cart, or starts PayPalActivity with that total.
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
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link CartFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link CartFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CartFragment extends Fragment {

    private ListView listViewCart;
    private TextView textViewItems, textViewTotalCost, textViewIsEmptyCart;
    private MyCardAdapter myCardAdapter;
    /**
     * Cart entries in display order. Index i here matches index i in bitmapArrayList and row i of
     * the adapter.
     */
    private ArrayList<ShoppingCart> shoppingCartsList;
    /**
     * Row images, kept parallel to shoppingCartsList; the adapter looks up each row's image by the
     * same position.
     */
    private ArrayList<Bitmap> bitmapArrayList;
    private Button buttonPTP;

    /**
     * Formats the total with exactly two decimals, no grouping and always a dot, e.g. 1234.5
     * becomes 1234.50. Locale.US matters because checkout parses this text back with
     * Double.parseDouble, which does not accept a comma separator.
     */
    DecimalFormat df = new DecimalFormat("####0.00", new DecimalFormatSymbols(Locale.US));

    /**
     * Host activity as a listener, set in onAttach and cleared in onDetach; null while detached.
     */
    private OnFragmentInteractionListener mListener;

    public CartFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments; all cart state starts empty in onCreate.
     */
    public static CartFragment newInstance() {
        CartFragment fragment = new CartFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The lists are created here rather than in onCreateView. That way they exist before any
        // view or adapter uses them, and the cart contents survive the view being destroyed and
        // rebuilt.
        shoppingCartsList = new ArrayList<ShoppingCart>();
        bitmapArrayList = new ArrayList<>();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Font asset paths come from string resources.
        Typeface typeFaceItems = Typeface.createFromAsset(getActivity().getAssets(), getActivity().getResources().getString(R.string.roboto_bold));
        Typeface typeFaceCost = Typeface.createFromAsset(getActivity().getAssets(), getActivity().getResources().getString(R.string.roboto_boldItalic));
        Typeface typeFaceEmpty = Typeface.createFromAsset(getActivity().getAssets(), getActivity().getResources().getString(R.string.robotocondensed_bold));

        final View v= inflater.inflate(R.layout.fragment_cart2, container, false);

        textViewIsEmptyCart = (TextView) v.findViewById(R.id.textViewIsEmptyCart);
        textViewItems = (TextView) v.findViewById(R.id.textViewItems);
        textViewTotalCost = (TextView) v.findViewById(R.id.textViewTotalCost);
        textViewItems.setTypeface(typeFaceItems);
        textViewTotalCost.setTypeface(typeFaceCost);
        textViewIsEmptyCart.setTypeface(typeFaceEmpty);







        buttonPTP = (Button) v.findViewById(R.id.buttonProccedToPayment);
        listViewCart = (ListView) v.findViewById(R.id.listViewCart);
        // With an empty list only the empty-cart label is shown; updateDisplay switches the three
        // views back once an item is added.
        if(shoppingCartsList.size() == 0)
        {
            textViewIsEmptyCart.setVisibility(View.VISIBLE);
            textViewItems.setVisibility(View.INVISIBLE);
            textViewTotalCost.setVisibility(View.INVISIBLE);
        }

        buttonPTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The total comes from the displayed text written by updateDisplay or
                // removeCartItem, not recomputed from the list. Totals below 500 stop here with a
                // toast, e.g. 499.99 is refused and 500.00 opens the dialog.
                double s= Double.parseDouble(textViewTotalCost.getText().toString().trim());
                if(s<500)
                {
                    Toast.makeText(getActivity().getApplicationContext(), "Price Should be greater than 500", Toast.LENGTH_LONG).show();
                }else {
                    // Dialog that collects shipping details, prefilled from the USERDATA
                    // preferences saved by an earlier cash-on-delivery order.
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

                    // Missing keys fall back to an empty string, so a first-time user sees blank
                    // fields.
                    SharedPreferences userDetails = getActivity().getSharedPreferences("USERDATA", getActivity().MODE_PRIVATE);
                    editTextFullName.setText(userDetails.getString("FULLNAME", ""));
                    editTextEmail.setText(userDetails.getString("EMAIL", ""));
                    editTextAddr.setText(userDetails.getString("ADDRESS", ""));
                    editTextCity.setText(userDetails.getString("CITY", ""));
                    editTextState.setText(userDetails.getString("STATE", ""));
                    editTextPincode.setText(userDetails.getString("PINCODE", ""));
                    editTextPhoneNo.setText(userDetails.getString("PHONENO", ""));
                    final ImageButton imageButtonCOD = (ImageButton) paymentDialog.findViewById(R.id.imageButtonCOD);
                    final ImageButton imageButtonPayPal = (ImageButton) paymentDialog.findViewById(R.id.imageButtonPayPal);
                    final ImageView imageButtonDelete = (ImageView) paymentDialog.findViewById(R.id.imageViewDelete);

                    // Closing the dialog discards the edits without saving anything.
                    imageButtonDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            paymentDialog.dismiss();
                        }
                    });

                    // Cash-on-delivery path: validate, save the details, email the order, then
                    // reset the cart.
                    imageButtonCOD.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // All seven fields must be non-empty before anything is saved or sent;
                            // otherwise the dialog stays open with a toast.
                            if (editTextFullName.getText().toString().equals("") || editTextAddr.getText().toString().equals("") || editTextEmail.getText().toString().equals("") || editTextCity.getText().toString().equals("") || editTextState.getText().toString().equals("") || editTextPincode.getText().toString().equals("") || editTextPhoneNo.getText().toString().equals("")) {
                                Toast.makeText(getActivity().getApplicationContext(), "Fields Cannot be blank...", Toast.LENGTH_LONG).show();

                            } else {


                                // The order is only placed when an active network reports itself
                                // connected. Otherwise the dialog and its input stay as they are.
                                if (checkInternetConnection()) {


                                    // The untrimmed values go into the email, while trimmed copies
                                    // are written to preferences for the next prefill.
                                    String fullName = editTextFullName.getText().toString();
                                    String addr = editTextAddr.getText().toString();
                                    String email = editTextEmail.getText().toString();
                                    String city = editTextCity.getText().toString();
                                    String state = editTextState.getText().toString();
                                    String pincode = editTextPincode.getText().toString();
                                    String phoneno = editTextPhoneNo.getText().toString();
                                    SharedPreferences details = getActivity().getSharedPreferences("USERDATA", getActivity().MODE_PRIVATE);
                                    SharedPreferences.Editor editor = details.edit();
                                    editor.putString("FULLNAME", editTextFullName.getText().toString().trim());
                                    editor.putString("EMAIL", editTextEmail.getText().toString().trim());
                                    editor.putString("ADDRESS", editTextAddr.getText().toString().trim());
                                    editor.putString("CITY", editTextCity.getText().toString().trim());
                                    editor.putString("PINCODE", editTextPincode.getText().toString().trim());
                                    editor.putString("STATE", editTextState.getText().toString().trim());
                                    editor.putString("PHONENO", editTextPhoneNo.getText().toString().trim());
                                    // commit writes synchronously, so the details are stored
                                    // before the form is cleared below.
                                    editor.commit();

                                    // Parsed again from the displayed text; this is the figure
                                    // printed as the grand total.
                                    Double total = Double.parseDouble(textViewTotalCost.getText().toString().trim());

                                    // The confirmation goes both to the address the customer
                                    // entered and to a fixed shop address.
                                    List<String> toEmailList = new ArrayList<String>();
                                    toEmailList.add(email);
                                    toEmailList.add("orders@shop.example");
                                    // The order number is the app name, an underscore and the
                                    // current time in epoch milliseconds.
                                    String orderNumber = getActivity().getResources().getString(R.string.app_name) + "_" + System.currentTimeMillis();

                                    // The same Date instance is formatted into the order-placed
                                    // timestamp in the body.
                                    DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                                    Date date = new Date();
                                    System.out.println(dateFormat.format(date));

                                    String emailSubject = "Order Confirmation :" + orderNumber;
                                    // The body is built as HTML. Values typed by the customer are
                                    // escaped with TextUtils.htmlEncode before going into the
                                    // markup, and image URLs and the shop name come from string
                                    // resources.
                                    String emailBody = "<img  src=\"" + getActivity().getResources().getString(R.string.header_image) + "\" width=\"142\" height=\"75\" />  <img  src=\""+ getActivity().getResources().getString(R.string.vertical_line)+"\"  width=\"2\" height=\"71\" /> " + "<strong><font size=\"10\" color=\"#08088A\">Order Confirmation</font></strong>\n" + "\n"
                                            + "\n" + "<br/>Order Number :<strong>" + orderNumber + "</strong>" + " Order Placed On: <strong>"+dateFormat.format(date)+"</strong>" + "\n"
                                            + "\n" + "\n" + "<br/><strong>Hello " + TextUtils.htmlEncode(fullName) + "</strong>" + "\n"
                                            + "\n" + "<br/>Thank You for placing your order with " + getActivity().getResources().getString(R.string.app_name) + "," + " <a href= "+ "\"mailto:"+TextUtils.htmlEncode(email)+"\"" + " >" + TextUtils.htmlEncode(email) + "</a>\n"
                                            + "\n" + "Your order has been confirmed and is being processed. Here is the summary:\n"
                                            + "\n" + "<img class=\"alignnone wp-image-326\" src=\""+ getActivity().getResources().getString(R.string.horizontal_line) + "\" alt=\"Vertical_line\" width=\"677\" height=\"18\" />" + "\n"
                                            + "<table width=\"100%\">" + "\n" + "<tbody>" + "\n" + "<tr>" + "\n" + "<td><strong>Product Image</strong></td>" + "\n"
                                            + "<td><strong>Product Number</strong></td>" + "\n" + "<td><strong>Description</strong></td>"
                                            + "\n" + "<td><strong>Quantity</strong></td>" + "\n" + "<td><strong>Unit</strong></td>" + "\n" + "<td><strong>Total Cost</strong></td>" + "\n" + "</tr>";

                                    // One table row per cart entry, in list order. The last column
                                    // is the entry's stored price, the same value that was summed
                                    // into the total.
                                    for (int i = 0; i < shoppingCartsList.size(); i++) {
                                        emailBody += "<tr>" + "\n" + "<td>" + "<img src=\"" + shoppingCartsList.get(i).getImages() + "\" width=\"115\" height=\"115\" /></td>" + "\n"
                                                + "<td>" + shoppingCartsList.get(i).getItemNumber() + "</td>" + "\n" + "<td><strong>" + shoppingCartsList.get(i).getDescription() + "</strong></td>" + "\n"
                                                + "<td>" + shoppingCartsList.get(i).getQuantity() + "</td>" + "\n" + "<td>" + shoppingCartsList.get(i).getUnit() + "</td>" + "\n"
                                                + "<td><strong>" + shoppingCartsList.get(i).getPrice() + "</strong></td>" + "\n" + "</tr>" + "\n";

                                    }

                                    // Closing rows add the grand total, the escaped shipping
                                    // address and phone number, and the customer-care contacts
                                    // from string resources.
                                    emailBody += "<tr>" + "\n" + "<td>* Inclusive of all taxes."
                                            + "</td>" + "\n" + "<td></td>" + "\n" + "<td></td>" + "\n" + "<td></td>" + "\n"
                                            + "<td><strong>Grand Total</strong>" + "</td>" + "\n"
                                            + "<td><strong>RS." + " " + total + "</strong></td>" + "\n" + "</tr>" + "\n"
                                            + "</tbody>" + "\n" + "</table>" + "\n" + "<img src=\""+ getActivity().getResources().getString(R.string.horizontal_line) + "\" "
                                            + "width=\"677\" height=\"18\" />" + "\n" + "<div><strong>Shipping Address:</strong></div>"
                                            + "\n" + "<address>" + TextUtils.htmlEncode(fullName) + "\n" + "" + TextUtils.htmlEncode(addr) + "," + "\n" + ""
                                            + TextUtils.htmlEncode(city) + ", " + TextUtils.htmlEncode(state) + "-" + TextUtils.htmlEncode(pincode) + "," + "\n" + ""
                                            + "</address><address>Contact Number : " + TextUtils.htmlEncode(phoneno) + "" + "</address>\n"
                                            + "Should you find the details of the order incorrect, please feel free to call us at "
                                            + getActivity().getResources().getString(R.string.customercare_no) + " or email us at "
                                            + getActivity().getResources().getString(R.string.customercare_email)+"";

                                    String fromEmail = "orders@shop.example";
                                    String fromPassword = "YOUR_EMAIL_PASSWORD";
                                    // Arguments are passed in this order: sender, password,
                                    // recipient list, subject, body. The cart is cleared as soon
                                    // as this call returns; nothing here waits on or checks the
                                    // result of the send.
                                    new SendMailTask(getActivity()).execute(fromEmail, fromPassword, toEmailList, emailSubject, emailBody);

                                    // Only the form is cleared; the saved preferences remain for
                                    // the next prefill.
                                    editTextFullName.setText("");
                                    editTextAddr.setText("");
                                    editTextEmail.setText("");
                                    editTextCity.setText("");
                                    editTextState.setText("");
                                    editTextPincode.setText("");
                                    editTextPhoneNo.setText("");



                                    // Resetting the cart replaces both lists with new empty ones.
                                    // The old adapter still holds the previous list references, so
                                    // a new adapter is built below.
                                    textViewItems.setText("0");
                                    textViewTotalCost.setText("0.0");
                                    shoppingCartsList=new ArrayList<ShoppingCart>();
                                    bitmapArrayList = new ArrayList<Bitmap>();
                                    // Always true at this point, since both lists were just
                                    // replaced with empty ones.
                                    if(shoppingCartsList.size() == 0)
                                    {
                                        textViewIsEmptyCart.setVisibility(View.VISIBLE);
                                        textViewItems.setVisibility(View.INVISIBLE);
                                        textViewTotalCost.setVisibility(View.INVISIBLE);
                                    }
                                    // The new adapter is bound to the fresh lists, so later
                                    // updateDisplay and removeCartItem calls refresh the right
                                    // data.
                                    myCardAdapter = new MyCardAdapter(getActivity(), shoppingCartsList, bitmapArrayList);
                                    //Set adapter
                                    listViewCart.setAdapter(myCardAdapter);
                                    paymentDialog.dismiss();
                                } else {
                                    Toast.makeText(getActivity().getApplicationContext(), "Cannot Procced order...Please check your Internet connection", Toast.LENGTH_LONG).show();

                                }
                            }
                        }
                    });
                    imageButtonPayPal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The PayPal path passes the displayed total as a double extra under
                            // total_cost. Nothing in this path clears the cart or closes the
                            // dialog.
                            startActivity(new Intent(getActivity(), PayPalActivity.class).putExtra("total_cost", Double.parseDouble(textViewTotalCost.getText().toString().trim())));
                        }
                    });

                    paymentDialog.show();
                }
            }

        });

        myCardAdapter = new MyCardAdapter(getActivity(),shoppingCartsList,bitmapArrayList);
        //Set adapter
        listViewCart.setAdapter(myCardAdapter);

        return v;
    }

    /**
     * Forwards the uri to the host activity only while it is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onCartInteraction(uri);
        }
    }

    /**
     * Fails fast with a ClassCastException if the host activity does not implement
     * OnFragmentInteractionListener.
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

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to an activity it has left.
        mListener = null;
    }

    /**
     * Appends one entry and its image at the same index, then recomputes the count and total from
     * the whole list. For example, prices 250.0 and 300.5 give a count of 2 and a total of 550.50.
     * It writes the views and the adapter directly, so onCreateView must have run first.
     */
    public void updateDisplay(ShoppingCart shoppingCart,Bitmap bitmap)
    {
        shoppingCartsList.add(shoppingCart);
        bitmapArrayList.add(bitmap);
        Integer items = shoppingCartsList.size();

        textViewItems.setText(items + "");
        Double costs = 0.0;
        for (int i = 0; i < shoppingCartsList.size(); i++)

        {
            costs = costs + shoppingCartsList.get(i).getPrice();


        }
        textViewTotalCost.setText(df.format(costs) + "");
        // Any item in the cart shows the count and total in place of the empty-cart label.
        textViewIsEmptyCart.setVisibility(View.INVISIBLE);
        textViewItems.setVisibility(View.VISIBLE);
        textViewTotalCost.setVisibility(View.VISIBLE);
        // The adapter shares these list objects, so a notify is enough to redraw the rows.
        myCardAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the entry and its image at the same position so the parallel lists stay aligned,
     * then recomputes the count and total as updateDisplay does. Removing position 0 from a
     * one-item list leaves the total at 0.00 and brings back the empty-cart label.
     */
    private void removeCartItem(int position)
    {
        shoppingCartsList.remove(position);
        bitmapArrayList.remove(position);
        Integer items = shoppingCartsList.size();
        textViewItems.setText(items + "");
        Double costs = 0.0;
        for(int i=0; i<shoppingCartsList.size(); i++)
        {
            costs = costs + shoppingCartsList.get(i).getPrice();
        }
        textViewTotalCost.setText(df.format(costs)+"");
        if(shoppingCartsList.size() == 0)
        {
            textViewIsEmptyCart.setVisibility(View.VISIBLE);
            textViewItems.setVisibility(View.INVISIBLE);
            textViewTotalCost.setVisibility(View.INVISIBLE);
        }
        myCardAdapter.notifyDataSetChanged();
    }


    /**
     * Rows are drawn from the list objects passed in, which are the fragment's own lists. Adding
     * or removing therefore only needs notifyDataSetChanged, while replacing the lists needs a new
     * adapter.
     */
    public class MyCardAdapter extends BaseAdapter {
        Context context;
        ArrayList<ShoppingCart> shoppingCarts;
        ArrayList<Bitmap> bitmapArrayList;
        /**
         * Position of the most recently bound row, used to choose the animation direction. It
         * starts at -1 so that the first row bound counts as moving down the list.
         */
        private int lastPosition = -1;
        public MyCardAdapter(Context context,ArrayList<ShoppingCart> shoppingCarts,ArrayList<Bitmap> bitmapArrayList)
        {
            this.context=context;
            this.bitmapArrayList=bitmapArrayList;
            this.shoppingCarts = shoppingCarts;
        }
        @Override
        public int getCount()
        {
            return shoppingCarts.size();
        }
        @Override
        public Object getItem(int position)
        {
            return shoppingCarts.get(position);
        }
        @Override
        public long getItemId(int position)
        {
            // The position doubles as the id, so an entry's id changes when an earlier entry is
            // removed.
            return position;
        }




        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {


            // Fonts are created from assets on every bind, including recycled rows.
            Typeface typeFaceDesc = Typeface.createFromAsset(getActivity().getAssets(), getActivity().getResources().getString(R.string.roboto_bold));
            Typeface typeFaceQuantity = Typeface.createFromAsset(getActivity().getAssets(), getActivity().getResources().getString(R.string.roboto_Thin));
            Typeface typeFaceUnit = Typeface.createFromAsset(getActivity().getAssets(), getActivity().getResources().getString(R.string.roboto_ThinItalic));
            Typeface typeFaceCost = Typeface.createFromAsset(getActivity().getAssets(), getActivity().getResources().getString(R.string.roboto_boldItalic));


            LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A recycled row is reused as is; only a missing one is inflated.
            if (convertView == null)
            {
                convertView = layoutInflater.inflate(R.layout.add_cart, null);
            }
            ImageView imageViewItemImage = (ImageView)convertView.findViewById(R.id.imageViewItemImage);
            TextView textViewDescription = (TextView)convertView.findViewById(R.id.textViewDescription);
            TextView textViewUnit = (TextView)convertView.findViewById(R.id.textViewUnit);
            TextView textViewCost = (TextView)convertView.findViewById(R.id.textViewCost);
            TextView textViewQuantity = (TextView)convertView.findViewById(R.id.textViewQuantity);
            ImageView imageViewDelete = (ImageView)convertView.findViewById(R.id.imageViewDelete);

            textViewDescription.setTypeface(typeFaceDesc);
            textViewUnit.setTypeface(typeFaceUnit);
            textViewCost.setTypeface(typeFaceCost);
            textViewQuantity.setTypeface(typeFaceQuantity);

            // The image is looked up by the same position in the parallel bitmap list.
            imageViewItemImage.setImageBitmap(bitmapArrayList.get(position));
            textViewDescription.setText(shoppingCarts.get(position).getDescription().toString());
            textViewUnit.setText(shoppingCarts.get(position).getUnit());
            textViewCost.setText(""+shoppingCarts.get(position).getPrice().toString());
            textViewQuantity.setText(shoppingCarts.get(position).getQuantity().toString());

            // The position is captured when the row is bound. A removal triggers a refresh and
            // rebind, so each delete icon then holds its current index again.
            imageViewDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeCartItem(position);
                }
            });
            // A row bound at a higher position than the previous bind slides up from the bottom;
            // any other row drops from the top. For example, binding 5 after 4 uses
            // up_from_bottom, and binding 3 after 4 uses down_from_top.
            Animation animation = AnimationUtils.loadAnimation(getContext(), (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            convertView.startAnimation(animation);
            lastPosition = position;



            return convertView;

        }

    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected.
     */
    private boolean checkInternetConnection() {
        ConnectivityManager check = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return check.getActiveNetworkInfo() != null && check.getActiveNetworkInfo().isAvailable() && check.getActiveNetworkInfo().isConnected();
    }

    /**
     * Contract the host activity must implement; onButtonPressed forwards a Uri through it.
     */
    public interface OnFragmentInteractionListener {
        public void onCartInteraction(Uri uri);
    }
}
