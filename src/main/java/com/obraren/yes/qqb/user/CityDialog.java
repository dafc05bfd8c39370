/*
 * Shows a dialog for choosing a city, either from a province spinner with a dependent city spinner
 * or from five shortcut buttons. show() must be called first, because it stores the callback and
 * the starting city that onCreateDialog reads. onCreateDialog fills the province spinner, selects
 * the starting province and city, and wires the controls. Changing the province rebuilds the city
 * list through updateSpinCity, which also replaces cityMap and cityIdOffset. The confirm button
 * and each shortcut button report a city id to the callback, while cancel calls no callback
 * method.
 */
package com.obraren.yes.qqb.user;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.Location;

import java.util.ArrayList;
import java.util.HashMap;

public class CityDialog extends DialogFragment {
    static String TAG = "CityDialog";
    public interface CityDialogCallback {
        void onDialogPositiveClick(int city_id);
        void onDialogNegativeClick();
    }
    CityDialogCallback callback;
    public Location.City city;
    /**
     * Maps each city name in the current province to its id; the confirm button reads it, so it
     * has to match the city spinner's current contents.
     */
    HashMap<String, Integer> cityMap = new HashMap<>();
    /**
     * Id of the first city in the current list; a city's spinner position is taken as its id minus
     * this value.
     */
    int cityIdOffset = 0; // 城市ID起始，用于设置初始选中城市

    @InjectView(R.id.province)
    Spinner spinProvince;
    @InjectView(R.id.city)
    Spinner spinCity;
    @InjectView(R.id.city_beijing)
    Button buttonBeijing;
    @InjectView(R.id.city_shenzhen)
    Button buttonShenzhen;
    @InjectView(R.id.city_shanghai)
    Button buttonShanghai;
    @InjectView(R.id.city_guangzhou)
    Button buttonGuangzhou;
    @InjectView(R.id.city_hangzhou)
    Button buttonHangzhou;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.user_choose_city_dialog, null);
        ButterKnife.inject(this, view);

        ArrayList<Location.Province> provinces = Location.getProvinces();
        final String provincesArray[] = new String[provinces.size()];
        final HashMap<String, Integer> provinceMap = new HashMap<>();
        for (int i = 0; i < provinces.size(); i++) {
            provinceMap.put(provinces.get(i).getName(), provinces.get(i).getId());
            provincesArray[i] = provinces.get(i).getName();
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, provincesArray);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinProvince.setAdapter(spinnerAdapter);
        // Looks the starting province up by its id, maps its name back through provinceMap, and
        // passes the resulting id as the spinner position.
        spinProvince.setSelection(provinceMap.get(Location.getProvince(city.getProvince_id()).getName()));

        // Builds the city list for the starting province before selecting in it; this also sets
        // cityIdOffset, which the next selection needs.
        updateSpinCity(city.getProvince_id());
        // Worked example: if the province's first city has id 300 and the starting city is 302,
        // row 2 is selected. A failure here is only logged and the dialog still opens.
        try {
            spinCity.setSelection(city.getId() - cityIdOffset);
        }catch (Exception e){
            Log.e(TAG, "onCreateDialog ");
        }

        spinProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int province_id = provinceMap.get(spinProvince.getSelectedItem().toString());
                updateSpinCity(province_id);
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Shortcut buttons skip the spinners: each passes its fixed id to the callback and closes
        // the dialog.
        setCityButton(buttonBeijing, 1);
        setCityButton(buttonShenzhen, 302);
        setCityButton(buttonShanghai, 3);
        setCityButton(buttonGuangzhou, 301);
        setCityButton(buttonHangzhou, 79);

        builder.setView(view)
                .setTitle(R.string.city)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Turns the selected city name into its id through cityMap; duplicate
                        // names within one province keep only the last id put.
                        callback.onDialogPositiveClick(cityMap.get(spinCity.getSelectedItem().toString()));
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        getDialog().cancel();
                    }
                });
        return builder.create();
    }

    private void setCityButton(Button button, final int city_id){
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onDialogPositiveClick(city_id);
                dismiss();
            }
        });
    }

    /**
     * Stores the callback and the starting city before showing, because onCreateDialog reads city
     * as soon as the dialog is built; the inherited two-argument show leaves both as they were.
     */
    public void show(FragmentManager manager, String tag, int city_id, CityDialogCallback callback) {
        this.callback = callback;
        city = Location.getCity(city_id);
        super.show(manager, tag);
    }

    /**
     * Replaces the city adapter, cityMap and cityIdOffset together, so the spinner, the name-to-id
     * lookup and the position arithmetic all describe the same province. The list needs at least
     * one city, since get(0) is read before the loop.
     */
    public void updateSpinCity(int province_id){
        ArrayList<Location.City> cities = Location.getCities(province_id);
        final String citiesArray[] = new String[cities.size()];
        cityMap = new HashMap<>();
        cityIdOffset = cities.get(0).getId();
        for (int i = 0; i < cities.size(); i++) {
            cityMap.put(cities.get(i).getName(), cities.get(i).getId());
            citiesArray[i] = cities.get(i).getName();
        }
        ArrayAdapter<String> citySpinnerAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, citiesArray);
        citySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinCity.setAdapter(citySpinnerAdapter);

        // Selects the dialog's own city again when it is in this province. Any exception is
        // logged and the spinner keeps its current selection.
        try {
            if (city.getProvince_id() == province_id) spinCity.setSelection(city.getId() - cityIdOffset);
        }catch (Exception e){
            Log.e(TAG, "updateSpinCity ");
        }
    }
}
