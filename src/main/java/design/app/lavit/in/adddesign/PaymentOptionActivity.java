package design.app.lavit.in.adddesign;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Lets the user choose cash on delivery or PayPal. The incoming intent must carry "cart_type";
 * cash on delivery also reads "total_cost" and the matching cart list, PayPal "total_cost".
 */
public class PaymentOptionActivity extends ActionBarActivity {

    private ImageButton imageButtonCOD;
    private ImageButton imageButtonPayPal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_option);
        imageButtonCOD = (ImageButton) findViewById(R.id.imageButtonCOD);
        imageButtonPayPal = (ImageButton) findViewById(R.id.imageButtonPayPal);

        imageButtonCOD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // read the cart type and total cost from the intent extras
                Bundle bundle = getIntent().getExtras();
                // getDouble gives 0.0 when the extra is absent, so a missing total is passed on as
                // zero.
                Double TotalCost = bundle.getDouble("total_cost");
                String cart_type = bundle.getString("cart_type");

                // cart_type must be non-null here or equals throws. Any value other than "cart" or
                // "offer" makes the click do nothing.
                if (cart_type.equals("cart")) {
                    ArrayList<ShoppingCart> shoppingCartsList = (ArrayList<ShoppingCart>) PaymentOptionActivity.this.getIntent().getSerializableExtra("shoppingCartList");
                    Intent i = new Intent(getApplicationContext(), CashOnDeliveryActivity.class);
                    i.putExtra("total_cost", TotalCost);
                    i.putExtra("cart_type", "cart");
                    i.putExtra("shoppingCartList", shoppingCartsList);
                    // get(0) throws on an empty list, so this path expects at least one item.
                    Toast.makeText(getApplicationContext(), shoppingCartsList.get(0).getDescription(), Toast.LENGTH_LONG).show();
                    startActivity(i);
                }
                if (cart_type.equals("offer")) {
                    ArrayList<OfferCart> offerCartsList = (ArrayList<OfferCart>) PaymentOptionActivity.this.getIntent().getSerializableExtra("offerCartsList");
                    Intent i = new Intent(getApplicationContext(), CashOnDeliveryActivity.class);
                    i.putExtra("total_cost", TotalCost);
                    i.putExtra("cart_type", "offer");
                    i.putExtra("offerCartList", offerCartsList);
                    Toast.makeText(getApplicationContext(), offerCartsList.get(0).getDescription(), Toast.LENGTH_LONG).show();
                    startActivity(i);
                }

            }
        });

        imageButtonPayPal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // PayPal gets the total to pay, not the cart.
                Intent intent = new Intent(getApplicationContext(), PayPalActivity.class);
                intent.putExtra("total_cost", getIntent().getExtras().getDouble("total_cost"));
                startActivity(intent);

            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_payment_option, menu);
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

        return super.onOptionsItemSelected(item);
    }
}
