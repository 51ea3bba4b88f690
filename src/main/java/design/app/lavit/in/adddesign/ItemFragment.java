/*
 * Shows the catalogue in a list. onCreate starts a JsonTask for the catalogue URL, and onResult
 * turns its items into ShoppingCart objects, refreshes the adapter and starts an ImageTask for
 * their pictures. shoppingCartsList and bitmapArrayList are parallel lists shared with
 * MyItemAdapter and ImageTask, so index i in both is the same item. A tap passes that item and its
 * picture, which is null until loaded, to the attached activity.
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

import java.util.ArrayList;

/**
 * Lists the shop's catalogue, which it loads from the URL that R.string.catalogue_url names.
 * Activities that contain this fragment must implement the
 * {@link ItemFragment.OnFragmentInteractionListener} interface: a tap on an item hands the item
 * and its picture on.
 */
public class ItemFragment extends Fragment implements AsyncResult {

    private ListView listViewItems;
    private MyItemAdapter myItemAdapter;
    private ArrayList<ShoppingCart> shoppingCartsList;
    private ArrayList<Bitmap> bitmapArrayList;

    private OnFragmentInteractionListener mListener;

    public ItemFragment() {
        // Required empty public constructor
    }

    public static ItemFragment newInstance() {
        return new ItemFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shoppingCartsList = new ArrayList<ShoppingCart>();
        bitmapArrayList = new ArrayList<>();
        // The fetch starts before any view exists, but onResult uses myItemAdapter, so it relies
        // on onCreateView having run before the result is delivered.
        new JsonTask(this).execute(getString(R.string.catalogue_url));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_item, container, false);
        listViewItems = (ListView) v.findViewById(R.id.listViewItems);
        myItemAdapter = new MyItemAdapter(getActivity(), shoppingCartsList, bitmapArrayList);
        listViewItems.setAdapter(myItemAdapter);
        listViewItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // position is the index into both parallel lists; the bitmap is null while the
                    // picture loads or if loading failed.
                    mListener.onFragmentInteraction(shoppingCartsList.get(position), bitmapArrayList.get(position));
                }
            }
        });
        return v;
    }

    /** Takes the catalogue: {"items": [{itemNumber, description, quantity, unit, price, images}]}. */
    @Override
    public void onResult(JSONObject object) {
        try {
            JSONArray items = object.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // Every key must be present with these types, since getString, getInt and
                // getDouble throw JSONException otherwise.
                shoppingCartsList.add(new ShoppingCart(item.getString("itemNumber"), item.getString("description"),
                        item.getInt("quantity"), item.getString("unit"), item.getDouble("price"), item.getString("images")));
                // One null per item keeps bitmapArrayList as long as shoppingCartsList, which
                // ImageTask's set calls and getView's get calls need.
                bitmapArrayList.add(null);
            }
        } catch (JSONException e) {
            // Items parsed before the bad one stay in the list, and the refresh and picture
            // download below still run for them.
            Log.e("ItemFragment", "Bad catalogue", e);
        }
        myItemAdapter.notifyDataSetChanged();
        // The task gets the items in list order, so its results line up with the null placeholders
        // just added.
        new ImageTask(bitmapArrayList, myItemAdapter).execute(shoppingCartsList.toArray(new ShoppingCart[0]));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            // Rethrows with a message naming the activity, so a missing interface fails as soon as
            // the fragment attaches instead of at the first tap.
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With the listener cleared, taps after detach are dropped by the null check in
        // onItemClick.
        mListener = null;
    }

    /**
     * Reads straight from the fragment's two lists rather than copies, so new items or pictures
     * show after notifyDataSetChanged; getItemId is just the position.
     */
    public class MyItemAdapter extends BaseAdapter {
        Context context;
        ArrayList<ShoppingCart> shoppingCarts;
        ArrayList<Bitmap> bitmapArrayList;

        public MyItemAdapter(Context context, ArrayList<ShoppingCart> shoppingCarts, ArrayList<Bitmap> bitmapArrayList) {
            this.context = context;
            this.bitmapArrayList = bitmapArrayList;
            this.shoppingCarts = shoppingCarts;
        }

        @Override
        public int getCount() {
            return shoppingCarts.size();
        }

        @Override
        public Object getItem(int position) {
            return shoppingCarts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is, and every view below is set on each call, so
            // nothing from the row's previous item stays and a null bitmap clears the image.
            // Quantity and price are boxed, so toString gives Java's own form, e.g. 450 shows as
            // "450.0".
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.item, parent, false);
            }
            ((ImageView) convertView.findViewById(R.id.imageViewItemImage)).setImageBitmap(bitmapArrayList.get(position));
            ((TextView) convertView.findViewById(R.id.textViewDescription)).setText(shoppingCarts.get(position).getDescription());
            ((TextView) convertView.findViewById(R.id.textViewQuantity)).setText(shoppingCarts.get(position).getQuantity().toString());
            ((TextView) convertView.findViewById(R.id.textViewUnit)).setText(shoppingCarts.get(position).getUnit());
            ((TextView) convertView.findViewById(R.id.textViewCost)).setText(shoppingCarts.get(position).getPrice().toString());
            return convertView;
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(ShoppingCart shoppingCart, Bitmap bitmap);
    }
}
