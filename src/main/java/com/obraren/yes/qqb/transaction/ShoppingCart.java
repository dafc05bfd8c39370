/*
 * Holds a shopping cart's delivery details, invoice number, money totals and list of
 * ShoppingCartOrder items, filled from server JSON and kept in step with the server through
 * G.request calls. fromObject is the single path from JSON into the fields: the JSON constructor,
 * load and loadSaved all go through it. It rebuilds the order list with appendOrder, so each order
 * points back to this cart. checkout refreshes only the money fields and order body.
 * updateDeliveryInfo runs the public updateCallback after the caller's own callback. equals and
 * hashCode use the id alone, and sorting is by creation time.
 */
package com.obraren.yes.qqb.transaction;

import android.support.annotation.NonNull;
import android.util.Log;

import com.obraren.yes.qqb.global.Data;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.helper.ObjectInterface;
import com.obraren.yes.qqb.user.User;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class ShoppingCart implements ObjectInterface, Comparable<ShoppingCart> {

    /**
     * Tag for the log lines written by setOperation_status, fromObject and the request error
     * handlers.
     */
    static String TAG = "ShoppingCart";

    private String id;
    /**
     * Optional hook run after a successful updateDeliveryInfo, once the caller's callback has
     * returned; when null it is skipped.
     */
    public Data.DataReadyCallback updateCallback;
    private User user;
    /**
     * Null until set; a status string that names no OperationStatus constant leaves this value
     * unchanged.
     */
    private OperationStatus operation_status;
    private String order_info_body;

    private String invoice_number;
    private String delivery_address;
    private String delivery_postal_code;
    private String delivery_name;
    private String delivery_phone;

    private ArrayList<ShoppingCartOrder> orders;
    private Date create_time;
    private Date update_time;
    private double subtotal;
    private double delivery_fee;
    private double total;


    /**
     * Strings start empty and orders as an empty list, so the string getters and fromObject's
     * clear never meet null; the amounts start at 0, while the dates, user and status stay null.
     */
    public ShoppingCart() {
        id = "";
        order_info_body = "";
        invoice_number = "";
        delivery_address = "";
        delivery_postal_code = "";
        delivery_name = "";
        delivery_phone = "";
        orders = new ArrayList<>();
    }

    /**
     * Copies only the id from the other object; every other field keeps its constructor default.
     */
    public ShoppingCart(ObjectInterface object) {
        this();
        this.setId(object.getObjectId());
    }

    /**
     * this() has to run first because fromObject calls clear on the orders list that it creates.
     */
    public ShoppingCart(JSONObject object) {
        this();
        this.fromObject(object);
    }


    public G.ClassType getObjectType() {
        return G.ClassType.SHOPPING_CART;
    }

    public String getObjectId() {
        return this.id;
    }

    public String getObjectTitle() {
        return null;
    }

    public String getObjectIcon() {
        return null;
    }

    public ArrayList<String> getObjectImages() {
        return null;
    }

    public ObjectInterface getParent() {
        return null;
    }

    public ObjectInterface getChild() {
        return null;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
    }

    public OperationStatus getOperation_status() {
        return operation_status;
    }

    /**
     * Enum.valueOf throws on a null or unknown name; the exception is caught and logged, so the
     * earlier status is kept.
     */
    public void setOperation_status(String statusString) {
        try {
            operation_status = ShoppingCart.OperationStatus.valueOf(statusString);
        } catch (Exception e) {
            Log.e(TAG, "setOperation_status ", e);
        }
    }

    public void setOperation_status(ShoppingCart.OperationStatus operation_status) {
        this.operation_status = operation_status;
    }

    public String getOrder_info_body() {
        return order_info_body;
    }

    public void setOrder_info_body(String order_info_body) {
        this.order_info_body = order_info_body;
    }

    public String getInvoice_number() {
        return invoice_number;
    }

    /**
     * Inserts a space after every fourth character and trims the trailing one: "1234567890" gives
     * "1234 5678 90", "12345678" gives "1234 5678", and an empty number gives "".
     */
    public String getInvoice_numberSpaced() {
        String spaced = "";
        for (int i = 0; i < getInvoice_number().length(); i++) {
            spaced += getInvoice_number().charAt(i);
            if ((i + 1) % 4 == 0) {
                spaced += " ";
            }

        }
        return spaced.trim();
    }

    public void setInvoice_number(String invoice_number) {
        this.invoice_number = invoice_number;
    }

    public String getDelivery_address() {
        return delivery_address;
    }

    public void setDelivery_address(String delivery_address) {
        this.delivery_address = delivery_address;
    }

    public String getDelivery_postal_code() {
        return delivery_postal_code;
    }

    public void setDelivery_postal_code(String delivery_postal_code) {
        this.delivery_postal_code = delivery_postal_code;
    }

    public String getDelivery_name() {
        return delivery_name;
    }

    public void setDelivery_name(String delivery_name) {
        this.delivery_name = delivery_name;
    }

    public String getDelivery_phone() {
        return delivery_phone;
    }

    public void setDelivery_phone(String delivery_phone) {
        this.delivery_phone = delivery_phone;
    }

    public ArrayList<ShoppingCartOrder> getOrders() {
        return orders;
    }

    /**
     * Builds a new list holding only the orders whose status is CHECKED, in cart order; it is
     * empty when none are checked.
     */
    public ArrayList<ShoppingCartOrder> getCheckedOrders(){
        ArrayList<ShoppingCartOrder> orders = new ArrayList<>();
        for(ShoppingCartOrder order: this.orders){
            if(order.getOperation_status() == ShoppingCartOrder.OperationStatus.CHECKED){
                orders.add(order);
            }
        }
        return orders;
    }

    /**
     * Uses the given list as is; unlike appendOrder, it does not set each order's cart.
     */
    public void setOrders(ArrayList<ShoppingCartOrder> orders) {
        this.orders = orders;
    }

    /**
     * The cart link is set before the lookup. contains and indexOf use ShoppingCartOrder's equals,
     * so an order equal to one already present replaces it at the same index instead of being
     * added twice.
     */
    public void appendOrder(ShoppingCartOrder order) {
        order.setCart(this);
        if (orders.contains(order)) {
            orders.set(orders.indexOf(order), order);
        } else {
            orders.add(order);
        }
    }

    public Date getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Date create_time) {
        this.create_time = create_time;
    }

    public Date getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Date update_time) {
        this.update_time = update_time;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
    }

    public double getDelivery_fee() {
        return delivery_fee;
    }

    public void setDelivery_fee(double delivery_fee) {
        this.delivery_fee = delivery_fee;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShoppingCart that = (ShoppingCart) o;

        // Only the id decides equality, so two carts with the same id are equal even when their
        // orders or totals differ.
        return id.equals(that.id);

    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public int compareTo(@NonNull ShoppingCart another) {
        // The same instance returns 0 without reading create_time; otherwise carts sort by
        // creation time, oldest first.
        if (this == another) return 0;
        return create_time.compareTo(another.create_time);
    }

    /**
     * Constant names must match the operation_status strings exactly, because
     * setOperation_status(String) resolves them with valueOf.
     */
    public enum OperationStatus {
        SAVED,
        PAID,
        TEMP,
        CURRENT,
    }

    @Override
    public String toString() {
        return "ShoppingCart{" +
                "id='" + id + '\'' +
                ", operation_status=" + operation_status +
                ", delivery_address='" + delivery_address + '\'' +
                ", delivery_postal_code='" + delivery_postal_code + '\'' +
                ", delivery_name='" + delivery_name + '\'' +
                ", delivery_phone='" + delivery_phone + '\'' +
                ", orders=" + orders +
                '}';
    }

    /**
     * Reads every field from the JSON through G.data and replaces the current values, including
     * the orders.
     */
    private void fromObject(JSONObject object) {
        Data data = G.data;
        this.getId();
        this.setId(data.getString(object, "id"));
        this.setUser(data.getUser(object, "user"));
        this.setOperation_status(data.getString(object, "operation_status"));
        this.setOrder_info_body(data.getString(object, "order_info_body"));
        this.setInvoice_number(data.getString(object, "invoice_number"));
        this.setDelivery_address(data.getString(object, "delivery_address"));
        this.setDelivery_postal_code(data.getString(object, "delivery_postal_code"));
        this.setDelivery_name(data.getString(object, "delivery_name"));
        this.setDelivery_phone(data.getString(object, "delivery_phone"));
        this.setCreate_time(data.getTime(object, "create_time"));
        this.setUpdate_time(data.getTime(object, "update_time"));
        this.setSubtotal(data.getDouble(object, "subtotal"));
        this.setDelivery_fee(data.getDouble(object, "delivery_fee"));
        this.setTotal(data.getDouble(object, "total"));
        // The list is cleared first so that orders from an earlier load do not remain; each
        // rebuilt order goes through appendOrder to get its cart link.
        this.orders.clear();
        for (JSONObject o : data.getObjects(object, "orders")) {
            this.appendOrder(new ShoppingCartOrder(o));
        }
        Log.d("ShoppingCart", this.toString());
    }

    /**
     * Sends this cart to G.request. On success, the nested "shopping_cart" object is applied to
     * this cart before the caller's onSuccess gets the full response. Errors are reported through
     * G.e and then passed on.
     */
    public void load(final Request.RequestCallback callback) {
        G.request.loadShoppingCart(this, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                fromObject(G.data.getObject(data, "shopping_cart"));
                callback.onSuccess(data);

            }

            @Override
            public void onError(int code, String msg) {
                G.e(TAG, code, msg);
                callback.onError(code, msg);
            }
        });
    }

    /**
     * Works like load, but the request is made without this cart. The cart returned under
     * "shopping_cart" then overwrites this instance.
     */
    public void loadSaved(final Request.RequestCallback callback) {
        G.request.loadSavedShoppingCart(new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                fromObject(G.data.getObject(data, "shopping_cart"));
                callback.onSuccess(data);

            }

            @Override
            public void onError(int code, String msg) {
                G.e(TAG, code, msg);
                callback.onError(code, msg);
            }
        });
    }

    /**
     * On success, only the order body, subtotal, delivery fee and total are read, from the top
     * level of the response; the orders and delivery fields stay as they were.
     */
    public void checkout(final Request.RequestCallback callback) {
        G.request.checkoutCart(this, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                setOrder_info_body(G.data.getString(data, "order_info_body"));
                setSubtotal(G.data.getDouble(data, "subtotal"));
                setDelivery_fee(G.data.getDouble(data, "delivery_fee"));
                setTotal(G.data.getDouble(data, "total"));
                callback.onSuccess(data);

            }

            @Override
            public void onError(int code, String msg) {
                G.e(TAG, code, msg);
                callback.onError(code, msg);
            }
        });
    }

    /**
     * Passes the caller's callback straight to the request, so this cart's fields are not changed
     * by the response.
     */
    public void confirmPayment(Request.RequestCallback callback) {
        G.request.confirmCartPayment(this, callback);
    }

    public void updateDeliveryInfo(boolean saveToUser, final Request.RequestCallback callback) {
        G.request.updateCartDeliveryInfo(this, saveToUser, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // The caller is notified before updateCallback. Neither step copies anything from
                // the response into this cart.
                callback.onSuccess(data);
                if (updateCallback != null) updateCallback.onDataReady();
            }

            @Override
            public void onError(int code, String msg) {
                G.e(TAG, code, msg);
                callback.onError(code, msg);
            }
        });
    }


}
