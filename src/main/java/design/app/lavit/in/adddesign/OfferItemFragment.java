/*
 * Shows the offers list, built the same way as the catalogue list. onCreate starts a JsonTask for
 * the offers URL, and onResult builds OfferCart objects with their original prices, refreshes
 * MyOfferAdapter and starts an ImageTask for the pictures. offerCartsList and bitmapArrayList are
 * parallel lists shared with the adapter and the image task. Each row also shows the original
 * price and the discount formatted by df.
 */
package design.app.lavit.in.adddesign;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Lists the shop's offers, which it loads from the URL that R.string.offers_url names.
 * Activities that contain this fragment must implement the
 * {@link OfferItemFragment.OnFragmentInteractionListener} interface: a tap on an offer hands the
 * offer and its picture on.
 */
public class OfferItemFragment extends Fragment implements AsyncResult {

    private ListView listViewItems;
    private MyOfferAdapter myOfferAdapter;
    private ArrayList<OfferCart> offerCartsList;
    private ArrayList<Bitmap> bitmapArrayList;

    private OnFragmentInteractionListener mListener;
    /**
     * Always gives two decimals, e.g. original 600, paid 450: discount 25.0, shown as " [25.00%]".
     * The decimal separator follows the default locale at the time this fragment is created.
     */
    private DecimalFormat df = new DecimalFormat("####0.00");

    public OfferItemFragment() {
        // Required empty public constructor
    }

    public static OfferItemFragment newInstance() {
        return new OfferItemFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        offerCartsList = new ArrayList<OfferCart>();
        bitmapArrayList = new ArrayList<>();
        // As with the catalogue, the result uses myOfferAdapter, which exists only after
        // onCreateView.
        new JsonTask(this).execute(getString(R.string.offers_url));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_item, container, false);
        listViewItems = (ListView) v.findViewById(R.id.listViewItems);
        myOfferAdapter = new MyOfferAdapter(getActivity(), offerCartsList, bitmapArrayList);
        listViewItems.setAdapter(myOfferAdapter);
        listViewItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // The offer and its picture come from the same index; the picture is null
                    // until loaded, or if loading failed.
                    mListener.onFragmentInteraction(offerCartsList.get(position), bitmapArrayList.get(position));
                }
            }
        });
        return v;
    }

    /** Takes the offers: {"items": [{itemNumber, description, quantity, unit, price, originalPrice, images}]}. */
    @Override
    public void onResult(JSONObject object) {
        try {
            JSONArray items = object.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // The same fields as a catalogue item plus originalPrice; a missing or non-numeric
                // key throws JSONException.
                offerCartsList.add(new OfferCart(item.getString("itemNumber"), item.getString("description"),
                        item.getInt("quantity"), item.getString("unit"), item.getDouble("price"), item.getDouble("originalPrice"), item.getString("images")));
                // The null placeholder per offer keeps both lists the same length, which
                // ImageTask.onPostExecute and getView rely on.
                bitmapArrayList.add(null);
            }
        } catch (JSONException e) {
            // Offers parsed before the failing one are kept, and they are still shown and get
            // pictures.
            Log.e("OfferItemFragment", "Bad offers", e);
        }
        myOfferAdapter.notifyDataSetChanged();
        // Pictures are requested in list order, so each result fills its own placeholder.
        new ImageTask(bitmapArrayList, myOfferAdapter).execute(offerCartsList.toArray(new OfferCart[0]));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            // Fails at attach time with the activity's name if it lacks the interface.
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, taps are ignored by the null check in onItemClick.
        mListener = null;
    }

    /**
     * Backed by the fragment's own lists rather than copies, so notifyDataSetChanged is enough to
     * show new offers or pictures.
     */
    public class MyOfferAdapter extends BaseAdapter {
        Context context;
        ArrayList<OfferCart> offerCarts;
        ArrayList<Bitmap> bitmapArrayList;

        public MyOfferAdapter(Context context, ArrayList<OfferCart> offerCarts, ArrayList<Bitmap> bitmapArrayList) {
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

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are refilled in full below, so nothing from a previous offer stays
            // visible, and a null bitmap clears the picture. Concatenating the original price with
            // "" gives the Double's own form, e.g. "400.0".
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.offer_item, parent, false);
            }
            ((ImageView) convertView.findViewById(R.id.imageViewItemImage)).setImageBitmap(bitmapArrayList.get(position));
            ((TextView) convertView.findViewById(R.id.textViewDescription)).setText(offerCarts.get(position).getDescription());
            ((TextView) convertView.findViewById(R.id.textViewQuantity)).setText(offerCarts.get(position).getQuantity().toString());
            ((TextView) convertView.findViewById(R.id.textViewUnit)).setText(offerCarts.get(position).getUnit());
            ((TextView) convertView.findViewById(R.id.textViewCost)).setText(offerCarts.get(position).getPrice().toString());
            ((TextView) convertView.findViewById(R.id.textViewOfferWithDiscount)).setText("" + offerCarts.get(position).getOriginalPrice());
            ((TextView) convertView.findViewById(R.id.textViewOfferDiscount)).setText(" [" + df.format(offerCarts.get(position).getDiscount()) + "%]");
            return convertView;
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(OfferCart offerCart, Bitmap bitmap);
    }
}
