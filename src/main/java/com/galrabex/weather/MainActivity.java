/*
 * Shows current weather and forecasts for one place on a full-screen screen, fed by two sources. A
 * WeatherService looks the place up by text and calls back into serviceSuccess with a Channel,
 * while a Volley GET to the forecast URL, built from latitude and longitude, fills the horizontal
 * hourly RecyclerView. onCreate binds the views, starts both requests for the place named in the
 * launching intent and the GPS position, and stores that place in the WEATHER_DATA preferences.
 * Picking a place through the autocomplete overlay repeats both requests and stores the new place,
 * and the refresh button repeats them from the stored values. serviceSuccess also picks a
 * background image set from the condition text.
 */
package com.galrabex.weather;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galrabex.weather.Connection.ConnectionDetector;
import com.galrabex.weather.data.Astronomy;
import com.galrabex.weather.data.Atmosphere;
import com.galrabex.weather.data.Channel;
import com.galrabex.weather.data.Forecast;
import com.galrabex.weather.data.Items;
import com.galrabex.weather.data.Wind;
import com.galrabex.weather.service.GPSTracker;
import com.galrabex.weather.service.WeatherService;
import com.galrabex.weather.service.WeatherServiceCallback;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WeatherServiceCallback so the WeatherService created in onCreate reports back here:
 * serviceSuccess fills the summary, the daily list and the background, and serviceFailure does
 * nothing.
 */
public class MainActivity extends Activity implements WeatherServiceCallback {

    TextView textViewTemperature, textViewLocation, textViewCondition, tvTop, textViewWindSpeed, textViewVisibility,
            textViewHumidity, textViewMainHigh, textViewMainLow, textViewPressure, textViewSunrise, textViewSunset;
    RelativeLayout relative_layout_summary;
    LinearLayout linearLayoutTop, linearLayoutError, linearLayoutParent;
    ScrollView scrollViewMain;
    ImageView imageViewPankudi, imageViewCondition,imageViewBig;
    WeatherService weatherService;
    ListView listViewForecast;
    Button buttonAddLocation, buttonRefresh;
    /**
     * name is the label shown in textViewLocation and country is the text passed to
     * refreshWeather; both start as the STATE_NAME extra, and a picked place sets them to its name
     * and address.
     */
    CharSequence name;
    CharSequence country;

    Animation animationRotate, animationRotateRefresh;

    /**
     * Size of relative_layout_summary, set by the one-shot layout listener in onCreate after the
     * first layout pass; until then both are 0.
     */
    int height, width;

    RecyclerView recyclerView;
    ForecastHourlyRecyclerAdapter forecastHourlyRecyclerAdapter;

    int displayHeight, displayWidth;
    ProgressDialog progressDialog;
    String url;
    /**
     * Request code that ties startActivityForResult from the add-location button to the matching
     * branch in onActivityResult.
     */
    private int PLACE_PICKER_REQUEST = 1;

    GPSTracker gpsTracker;
    double latitude, longitude;
    /**
     * Coordinates of the picked place as text, kept in this form for the preferences and the
     * forecast URL.
     */
    String googleLatitude, googleLongitude;

    /**
     * Daily highs and lows taken from positions 2 and 3 of the list Forecast.populator returns;
     * only index 0 of each is shown.
     */
    int[] tempHigh;
    int[] tempLow;

    SharedPreferences sharedPreferences;
    /**
     * Index into whichever drawable array the condition picks, shared by all of them. It is reset
     * only when it reaches or passes the end of the array in use, so its value carries over
     * between calls of serviceSuccess.
     */
    int count;

    /**
     * Hourly data built by makeJsonObjectRequest, in a fixed order that
     * ForecastHourlyRecyclerAdapter reads by position: icon, precipIntensity, temperature,
     * dewPoint, humidity, windSpeed, visibility, pressure, then currentTime and timeZone.
     */
    ArrayList<Object> objectArrayList = null;
    /**
     * Per-hour arrays, each sized to the full hourly array but filled only at indices 0 to 20.
     */
    String[] icon;
    double[] precipIntensity;
    int[] temperature;
    int[] dewPoint;
    double[] humidity;
    int[] windSpeed;
    double[] visibility;
    double[] pressure;
    /**
     * Time zone name and current time, in seconds, from the last forecast response.
     */
    String timeZone;
    long currentTime;
    ConnectionDetector connectionDetector;
    /**
     * Set from ConnectionDetector on each refresh click; the refresh path runs only when it is
     * true.
     */
    boolean isInternetPresent = false;
    String condition;

    //Ads
    private InterstitialAd interstitialAd;

    //Drawable Array
    int[] drawableArrayDay;
    /**
     * These arrays, together with drawableArrayDay above, list the backgrounds each condition can
     * show. onCreate fills all of them before refreshWeather is first called.
     */
    int[] drawableArrayCloudy;
    int[] drawableArrayRain;
    int[] drawableArrayThunderstorm;
    int[] drawableArraySnow;
    int[] drawableArrayCold;
    int[] drawableArrayDust;
    int[] drawableArrayFog;
    int[] drawableArrayNight;
    int[] drawableArrayEvening;
    int[] drawableArrayTornado;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, because Android throws if a window
        // feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);
        // Binds every view field. The code below uses those fields, so this call has to follow
        // setContentView and precede them.
        initializeContent();

        //Banner Ad
        final AdView mAdView = findViewById(R.id.ad);
        // One AdRequest serves both the banner and the interstitial.
        final AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Interstitial Ad
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.ad_unit_idinter));
        interstitialAd.loadAd(adRequest);
        // displayAd shows the interstitial only when isLoaded() is true, which holds by the time
        // onAdLoaded fires.
        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                displayAd();
            }
        });
        interstitialAd.show();

        //Declaring Drawable Array
        int[] drawableArrayDay = {
                R.drawable.bc_fairday,
                R.drawable.bc_sunny,
                R.drawable.bc_day,
                R.drawable.bc_brightday
        };
        // The local array is stored in the field of the same name, which the delayed runnables in
        // serviceSuccess read.
        this.drawableArrayDay = drawableArrayDay;

        int[] drawableArrayCloudy = {
                R.drawable.bc_mostlycloudly,
                R.drawable.bc_mostlycloudlynight,
                R.drawable.bc_cloudy
        };
        this.drawableArrayCloudy = drawableArrayCloudy;

        int[] drawableArrayRain = {
                R.drawable.bc_rainnight,
                R.drawable.raindrop,
                R.drawable.bc_lightrain,
                R.drawable.rain,
                R.drawable.bc_rainday
        };
        this.drawableArrayRain = drawableArrayRain;

        int[] drawableArrayThunderstorm = {
                R.drawable.bc_thunderstrom2,
                R.drawable.bc_thunderstrom
        };
        this.drawableArrayThunderstorm = drawableArrayThunderstorm;

        int[] drawableArraySnow = {
                R.drawable.bc_snow,
                R.drawable.bc_heavysnow,
                R.drawable.bc_snowtree
        };
        this.drawableArraySnow = drawableArraySnow;

        int[] drawableArrayCold = {
                R.drawable.bc_cold
        };
        this.drawableArrayCold = drawableArrayCold;

        int[] drawableArrayDust = {
                R.drawable.bc_dust
        };
        this.drawableArrayDust = drawableArrayDust;

        int[] drawableArrayFog = {
                R.drawable.bc_foggy
        };
        this.drawableArrayFog = drawableArrayFog;

        int[] drawableArrayNight = {
                R.drawable.bc_night,
                R.drawable.bc_nightcity,
                R.drawable.bc_night2
        };
        this.drawableArrayNight = drawableArrayNight;

        int[] drawableArrayEvening = {
                R.drawable.bc_evening
        };
        this.drawableArrayEvening = drawableArrayEvening;

        int[] drawableArrayTornado = {
                R.drawable.bc_tornado
        };
        this.drawableArrayTornado = drawableArrayTornado;


        // GPSTracker is read only once here. The coordinates it gives form the first forecast URL
        // and are saved as the position the refresh button uses.
        connectionDetector = new ConnectionDetector(this);
        gpsTracker = new GPSTracker(this);
        latitude = gpsTracker.getLatitude();
        longitude = gpsTracker.getLongitude();

        // Logs the hour that getDateCurrentTimeZone gives for a fixed timestamp; the result is
        // used nowhere else.
        long timestamp = 1461377924;
        Log.d("newchh", "onCreate: " + getDateCurrentTimeZone(timestamp));

        // Hourly forecast cards scroll sideways. The adapter set here is replaced in onResponse
        // once hourly data arrives.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(forecastHourlyRecyclerAdapter);

        // Coordinates are appended as "lat,lon" after the forecast_url string resource; for
        // example, 12.5 and 77.25 add "12.5,77.25".
        url = getString(R.string.forecast_url) + latitude + "," + longitude;
        makeJsonObjectRequest(url);

        // The launching intent must carry extras with STATE_NAME. With no extras, getExtras()
        // returns null and this line throws.
        country = getIntent().getExtras().getString("STATE_NAME");
        name = country;

        // The WeatherService holds this activity as its callback, so its result arrives in
        // serviceSuccess or serviceFailure.
        weatherService = new WeatherService(this);
        textViewLocation.setText(country);
        weatherService.refreshWeather(country.toString());

        // Stores the starting place so the refresh button can rebuild both requests later;
        // onActivityResult overwrites the same four keys. commit writes synchronously, so the
        // values are saved before onCreate continues.
        sharedPreferences = getSharedPreferences("WEATHER_DATA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("SAVED_LATITUDE", String.valueOf(latitude));
        editor.putString("SAVED_LONGITUDE", String.valueOf(longitude));
        editor.putString("SAVED_COUNTRY", (String) country);
        editor.putString("SAVED_NAME", (String) name);
        editor.commit();

        // The dialog stays up until serviceSuccess dismisses it, and touches outside it do not
        // close it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading....");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        animationRotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
        animationRotate.setDuration(600);
        imageViewPankudi.setAnimation(animationRotate);

        // The summary has no size until the first layout pass, so its height and width are read in
        // this listener, which removes itself after one call.
        ViewTreeObserver observer = relative_layout_summary.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                height = relative_layout_summary.getHeight();
                width = relative_layout_summary.getWidth();

                relative_layout_summary.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        displayHeight = displaymetrics.heightPixels;
        displayWidth = displaymetrics.widthPixels;

        // Half of the display height left over after the summary goes to the top block; for
        // example, a 1920 px display with an 800 px summary gives 1120, so the top block gets 560
        // px.
        int finalHeight = displayHeight - height;

        linearLayoutTop.getLayoutParams().height = finalHeight / 2;
        linearLayoutTop.requestLayout();
        Typeface robotoThinFont = Typeface.createFromAsset(getAssets(), "roboto_thin.ttf");
        textViewTemperature.setTypeface(robotoThinFont);

        // Opens the place autocomplete overlay, and the chosen place comes back through
        // onActivityResult under PLACE_PICKER_REQUEST. If Play services are missing or need
        // repair, only the stack trace is printed and nothing opens.
        buttonAddLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent =
                            new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY)
                                    .build(MainActivity.this);
                    startActivityForResult(intent, PLACE_PICKER_REQUEST);
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                }
            }
        });

        buttonRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked at click time, so a refresh started offline only shows a
                // toast.
                isInternetPresent = connectionDetector.isConnectingToInternet();

                if (isInternetPresent) {

                    // The rotation on the button runs until serviceSuccess clears it.
                    animationRotateRefresh = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
                    buttonRefresh.setAnimation(animationRotateRefresh);

                    String savedLatitude, savedLongitude, savedCountry, savedName;
                    double savedLat, savedLon;

                    // onCreate has already written all four keys, so the " " defaults apply only
                    // to a key absent from the file.
                    savedLatitude = sharedPreferences.getString("SAVED_LATITUDE", " ");
                    savedLongitude = sharedPreferences.getString("SAVED_LONGITUDE", " ");
                    savedCountry = sharedPreferences.getString("SAVED_COUNTRY", " ");
                    savedName = sharedPreferences.getString("SAVED_NAME", " ");

                    Log.d("savedLat", "onClick: " + savedLatitude);
                    Log.d("savedLon", "onClick: " + savedLongitude);
                    Log.d("savedCou", "onClick: " + savedCountry);
                    Log.d("savedNa", "onClick: " + savedName);

                    // The stored coordinates come from String.valueOf of doubles, so they parse
                    // back to the same numbers.
                    savedLat = Double.parseDouble(savedLatitude);
                    savedLon = Double.parseDouble(savedLongitude);

                    // A stored name of " " counts as no name, and the place text is shown instead.
                    if (savedName.equals(" ")) {
                        textViewLocation.setText(savedCountry);
                    } else {
                        textViewLocation.setText(savedName);
                    }

                    // Both sources are refreshed from the stored place: the service by its text
                    // and the forecast URL by the stored coordinates.
                    weatherService.refreshWeather(savedCountry);

                    url = getString(R.string.forecast_url) + savedLat + "," + savedLon;
                    makeJsonObjectRequest(url);
                } else {
                    Toast.makeText(MainActivity.this, "Internet is not available", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            // Only results from the autocomplete request are handled; results under other request
            // codes pass through unchanged.
            if (requestCode == PLACE_PICKER_REQUEST) {
                if (resultCode == RESULT_OK) {
                    Place place = PlaceAutocomplete.getPlace(this, data);
                    // The name goes to the label and to SAVED_NAME, and the address becomes
                    // country, the text the service looks up.
                    name = place.getName();
                    System.out.println(name);
                    country = place.getAddress();
                    Log.d("countryyy", "onActivityResult: " + country);

                    weatherService.refreshWeather(country.toString());
                    textViewLocation.setText(name);

                    double la = place.getLatLng().latitude;
                    double lo = place.getLatLng().longitude;

                    googleLatitude = String.valueOf(la);
                    googleLongitude = String.valueOf(lo);

                    // The same keys that onCreate wrote are overwritten, so a later refresh uses
                    // this place.
                    sharedPreferences = getSharedPreferences("WEATHER_DATA", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("SAVED_LATITUDE", googleLatitude);
                    editor.putString("SAVED_LONGITUDE", googleLongitude);
                    editor.putString("SAVED_COUNTRY", (String) country);
                    editor.putString("SAVED_NAME", (String) name);
                    editor.commit();

                    // This forecast URL uses the picked place's coordinates instead of the GPS
                    // position.
                    url = getString(R.string.forecast_url) + googleLatitude + "," + googleLongitude;
                    makeJsonObjectRequest(url);

                } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                    Status status = PlaceAutocomplete.getStatus(this, data);
                    Log.i("test", status.getStatusMessage());
                }

            }
        } catch (Exception e) {
            // Any exception while handling the result, including a failed cast or lookup, is
            // logged, and the screen keeps its previous data.
            Log.d("Error", "onActivityResult: " + e);
        }
    }

    /**
     * Looks up every view field by id in activity_main; a field stays null if its id is absent
     * from that layout.
     */
    private void initializeContent() {

        textViewTemperature = findViewById(R.id.text_view_temperature);
        textViewLocation = findViewById(R.id.text_view_location);
        textViewCondition = findViewById(R.id.text_view_condition);
        tvTop = findViewById(R.id.tvTop);
        relative_layout_summary = findViewById(R.id.relative_layout_summary);
        linearLayoutTop = findViewById(R.id.linear_layout_top);
        imageViewPankudi = findViewById(R.id.image_view_pankudi);
        textViewWindSpeed = findViewById(R.id.text_view_windSpeed);
        textViewVisibility = findViewById(R.id.text_view_visibility);
        textViewHumidity = findViewById(R.id.text_view_humidity);
        buttonAddLocation = findViewById(R.id.button_addLocation);
        imageViewCondition = findViewById(R.id.image_view_condition);
        listViewForecast = findViewById(R.id.list_view_forecast);
        textViewMainHigh = findViewById(R.id.text_view_mainHigh);
        textViewMainLow = findViewById(R.id.text_view_mainLow);
        textViewPressure = findViewById(R.id.text_view_pressure);
        buttonRefresh = findViewById(R.id.button_refresh);
        recyclerView = findViewById(R.id.recycler_view);
        linearLayoutError = findViewById(R.id.linear_layout_error);
        scrollViewMain = findViewById(R.id.scroll_view_main);
        linearLayoutParent = findViewById(R.id.linear_layout_parent);
        textViewSunrise = findViewById(R.id.text_view_sunrise);
        textViewSunset = findViewById(R.id.text_view_sunset);
        imageViewBig = findViewById(R.id.image_view_big);
    }

    @Override
    public void serviceSuccess(Channel channel) {

        // Ends the loading state started in onCreate or by the refresh button.
        progressDialog.dismiss();
        buttonRefresh.clearAnimation();

        Forecast forecast = new Forecast();

        // This local list shadows the field of the same name. It holds the daily data
        // Forecast.populator builds from the channel's array and is used here for the list and for
        // the high and low at positions 2 and 3.
        ArrayList<Object> objectArrayList = forecast.populator(channel.getJsonArray());
        ForecastArrayAdapter forecastArrayAdapter = new ForecastArrayAdapter(this, objectArrayList);
        listViewForecast.setAdapter(forecastArrayAdapter);
        // Sets the list to the full height of its rows, so every daily row is laid out at once.
        setListViewHeightBasedOnChildren(listViewForecast);

        // Icons are found by resource name from the condition code, so code 32 looks up
        // drawable/icon_32 in this package. getIdentifier returns 0 when no such drawable exists,
        // and getDrawable then throws.
        int resourceId = getResources().getIdentifier("drawable/icon_" + channel.getItems().getCondition().getCode(), null, getPackageName());
        Drawable drawable = getResources().getDrawable(resourceId);
        imageViewCondition.setImageDrawable(drawable);

        // The same lookup with the iconb_ prefix, for the large image.
        int bigResourceId = getResources().getIdentifier("drawable/iconb_" + channel.getItems().getCondition().getCode(), null, getPackageName());
        Drawable bigDrawable = getResources().getDrawable(bigResourceId);
        imageViewBig.setImageDrawable(bigDrawable);

        Items items = channel.getItems();
        Wind wind = channel.getWind();
        Atmosphere atmosphere = channel.getAtmosphere();
        Astronomy astronomy = channel.getAstronomy();

        // Visibility and wind speed pass through mphToKmph, and pressure through inToMbar, before
        // display.
        int convertedVisibility = mphToKmph(atmosphere.getVisibility());
        int convertedWindSpeed = mphToKmph(wind.getSpeed());
        double convertedPressure = inToMbar(atmosphere.getPressure());
        condition = items.getCondition().getDescription();

        // The first matching word, checked in this order, picks the background set, so a
        // description containing both "Snow" and "Thunderstorm" takes the snow set. Matching is
        // case-sensitive, and with no match the fixed back drawable is set at once.
        if (condition.contains("Sunny")) {
            // postDelayed runs this once, 5 seconds later, on the main thread: it shows the image
            // at count and advances count. With count 0 the first day image is shown and count
            // becomes 1. If count is already at or past the array length, count is only reset to 0
            // and the background stays as it was.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (count < drawableArrayDay.length) {
                        linearLayoutParent.setBackgroundResource(drawableArrayDay[count]);
                        count++;
                    } else {
                        count = 0;
                    }
                }
            }, 5000);
        } else if (condition.contains("Showers")) {
            // The same pattern with the rain set. count carries over from earlier calls, so with
            // count 3 the fourth of the five rain images is shown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (count < drawableArrayRain.length) {
                        linearLayoutParent.setBackgroundResource(drawableArrayRain[count]);
                        count++;
                    } else {
                        count = 0;
                    }
                }
            }, 5000);
        } else if (condition.contains("Cloudy")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (count < drawableArrayCloudy.length) {
                        linearLayoutParent.setBackgroundResource(drawableArrayCloudy[count]);
                        count++;
                    } else {
                        count = 0;
                    }
                }
            }, 5000);
        } else if (condition.contains("Cold")) {
            // The cold set has one image, so it is shown only when count is 0; with count 1 or
            // more, the call resets count and leaves the background as it was.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (count < drawableArrayCold.length) {
                        linearLayoutParent.setBackgroundResource(drawableArrayCold[count]);
                        count++;
                    } else {
                        count = 0;
                    }
                }
            }, 5000);
        } else if (condition.contains("Dust")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (count < drawableArrayDust.length) {
                        linearLayoutParent.setBackgroundResource(drawableArrayDust[count]);
                        count++;
                    } else {
                        count = 0;
                    }
                }
            }, 5000);
        } else if (condition.contains("Snow")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (count < drawableArraySnow.length) {
                        linearLayoutParent.setBackgroundResource(drawableArraySnow[count]);
                        count++;
                    } else {
                        count = 0;
                    }
                }
            }, 5000);
        } else if (condition.contains("Fog")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (count < drawableArrayFog.length) {
                        linearLayoutParent.setBackgroundResource(drawableArrayFog[count]);
                        count++;
                    } else {
                        count = 0;
                    }
                }
            }, 5000);
        } else if (condition.contains("Thunderstorm")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (count < drawableArrayThunderstorm.length) {
                        linearLayoutParent.setBackgroundResource(drawableArrayThunderstorm[count]);
                        count++;
                    } else {
                        count = 0;
                    }
                }
            }, 5000);
        } else if (condition.contains("Tornado")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (count < drawableArrayTornado.length) {
                        linearLayoutParent.setBackgroundResource(drawableArrayTornado[count]);
                        count++;
                    } else {
                        count = 0;
                    }
                }
            }, 5000);
        } else {
            linearLayoutParent.setBackgroundResource(R.drawable.back);
        }

        textViewLocation.setText(name);
        // The temperature unit comes from the channel; for example, 28 with unit C shows as 28°C.
        textViewTemperature.setText(items.getCondition().getTemperature() + "\u00B0" + channel.getUnits().getTemperature());
        textViewCondition.setText(items.getCondition().getDescription());
        textViewWindSpeed.setText(convertedWindSpeed + "km/h");
        textViewVisibility.setText(convertedVisibility + "km");
        textViewHumidity.setText(atmosphere.getHumidity() + "%");
        // Two decimal places, with DecimalFormat's default half-even rounding.
        DecimalFormat form = new DecimalFormat("0.00");
        textViewPressure.setText("" + form.format(convertedPressure));

        // Positions 2 and 3 of the populator's list must hold int arrays, or the cast throws;
        // index 0 of each is taken as the first day's high and low.
        tempHigh = (int[]) objectArrayList.get(2);
        tempLow = (int[]) objectArrayList.get(3);

        textViewMainHigh.setText(String.valueOf(tempHigh[0]) + "\u00B0");
        textViewMainLow.setText(String.valueOf(tempLow[0]) + "\u00B0");

        textViewSunrise.setText(astronomy.getSunrise());
        textViewSunset.setText(astronomy.getSunset());

    }

    /**
     * Failures are ignored: the progress dialog and the refresh animation stay as they were.
     */
    @Override
    public void serviceFailure(Exception ex) {
    }

    private int mphToKmph(int value) {
        // The cast truncates toward zero: 17 * 1.6 = 27.2 gives 27.
        return (int) (value * 1.6d);
    }

    /**
     * Divides by 33.86, so 1016 becomes 30.0059..., which the summary shows as 30.01.
     */
    private double inToMbar(double value) {
        return value / 33.86d;
    }

    /**
     * Measures each row the adapter makes and sets the ListView's height to their sum plus the
     * dividers between them; for example, three rows of 120 px with a 2 px divider give 360 + 4 =
     * 364. Returns at once when no adapter is set.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;

        // The spec takes the list's current width in UNSPECIFIED mode, and the same value serves
        // as the first row's layout width below.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row is passed back as convertView, so an adapter that reuses views can
            // measure with one view.
            view = listAdapter.getView(i, view, listView);
            // Only the first row is given layout params, the desired width with a wrap-content
            // height.
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Requests the forecast JSON and fills the hourly forecast list from it.
     */
    private void makeJsonObjectRequest(String strPlaceUrl) {

        // A GET with no body. Volley delivers the response on the main thread by default, so the
        // listener can update views directly.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET, strPlaceUrl, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // The response must have a currently object with a time, an hourly
                            // object with a data array, and a timezone string. A missing key
                            // throws JSONException, which is only printed, and the hourly view
                            // keeps its old data.
                            JSONObject currently = response.getJSONObject("currently");
                            JSONArray jsonArray = (response.getJSONObject("hourly")).getJSONArray("data");
                            timeZone = response.getString("timezone");
                            currentTime = currently.getLong("time");
                            Log.d("currentTime", "onResponse: " + currentTime);
                            Log.d("timeZone", "onResponse: " + timeZone);

                            icon = new String[jsonArray.length()];
                            precipIntensity = new double[jsonArray.length()];
                            temperature = new int[jsonArray.length()];
                            dewPoint = new int[jsonArray.length()];
                            humidity = new double[jsonArray.length()];
                            windSpeed = new int[jsonArray.length()];
                            visibility = new double[jsonArray.length()];
                            pressure = new double[jsonArray.length()];


                            // Reads hours 0 through 20, which is 21 entries, so the data array
                            // needs at least that many or getJSONObject throws and nothing below
                            // is built. Entries past index 20 keep their default zeros and nulls.
                            for (int i = 0; i <= 20; i++) {

                                JSONObject jsonObjectGettingData = jsonArray.getJSONObject(i);
                                icon[i] = jsonObjectGettingData.getString("icon");
                                Log.d("icon", "onResponse: " + icon[i]);
                                precipIntensity[i] = jsonObjectGettingData.getDouble("precipIntensity");
                                // getInt truncates decimals, so 71.6 becomes 71.
                                temperature[i] = jsonObjectGettingData.getInt("temperature");
                                Log.d("ttttt", "onResponse: " + temperature[i]);
                                dewPoint[i] = jsonObjectGettingData.getInt("dewPoint");
                                humidity[i] = jsonObjectGettingData.getDouble("humidity");
                                windSpeed[i] = jsonObjectGettingData.getInt("windSpeed");
                                // visibility may be absent, in which case optDouble gives NaN
                                // instead of throwing.
                                visibility[i] = jsonObjectGettingData.optDouble("visibility");
                                pressure[i] = jsonObjectGettingData.getDouble("pressure");

                            }

                            // A new list is made for each response, so the adapter below sees only
                            // this response's data.
                            objectArrayList = new ArrayList<>();
                            objectArrayList.add(icon);
                            objectArrayList.add(precipIntensity);
                            objectArrayList.add(temperature);
                            objectArrayList.add(dewPoint);
                            objectArrayList.add(humidity);
                            objectArrayList.add(windSpeed);
                            objectArrayList.add(visibility);
                            objectArrayList.add(pressure);
                            objectArrayList.add(currentTime);
                            objectArrayList.add(timeZone);

                            // A new adapter is built and set on each response, replacing the one
                            // from onCreate or from the previous call.
                            forecastHourlyRecyclerAdapter = new ForecastHourlyRecyclerAdapter(objectArrayList);
                            forecastHourlyRecyclerAdapter.notifyDataSetChanged();
                            recyclerView.setAdapter(forecastHourlyRecyclerAdapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Shows Volley's error message as a short toast.
                Toast.makeText(MainActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });

        // Queued on the app-wide AppController queue; the request runs asynchronously, and this
        // method returns at once.
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Turns a Unix time in seconds into a two-digit hour after shifting it by the
     * America/Los_Angeles offset at that instant. The shifted time is then formatted in the
     * device's default zone; for example, with a UTC default and a -7 hour offset, 15:00 UTC gives
     * "08". Returns an empty string if anything throws.
     */
    public String getDateCurrentTimeZone(long timestamp) {
        try {
            SimpleDateFormat sdf = null;
            String date = "";

            Calendar calendar = Calendar.getInstance();
            TimeZone tz = TimeZone.getTimeZone("America/Los_Angeles");
            // Seconds times 1000 gives milliseconds, and the multiplication is done in long
            // arithmetic.
            calendar.setTimeInMillis(timestamp * 1000);
            calendar.add(Calendar.MILLISECOND, tz.getOffset(calendar.getTimeInMillis()));

            // HH is the 24-hour hour of day, from 00 to 23.
            sdf = new SimpleDateFormat("HH");

            sdf.getNumberFormat();

            try {
                date = sdf.format(calendar.getTime());
            } catch (Exception e) {

            }
            return date;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Shows the interstitial only once it has loaded; the ad listener in onCreate calls this from
     * onAdLoaded.
     */
    public void displayAd(){
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
