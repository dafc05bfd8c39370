/*
 * Models one line of a shopping cart: a product option, its quantity and unit price, a status,
 * timestamps and a reviewed flag, linked to its parent cart and its product. An order is filled
 * either from another ObjectInterface (id, name, icon and images only) or from a server JSON
 * object through fromObject, which load reuses after fetching. update, delete and review send this
 * order through G.request and pass the outcome to the caller's callback; update also copies the
 * new subtotal, delivery fee and total into the parent cart. Equality and hashing use only the id,
 * and the natural ordering puts newer create times first.
 */
package com.obraren.yes.qqb.transaction;

import android.support.annotation.NonNull;
import android.util.Log;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.helper.ObjectInterface;
import com.obraren.yes.qqb.product.Product;
import com.obraren.yes.qqb.product.ProductOption;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class ShoppingCartOrder implements ObjectInterface, Comparable<ShoppingCartOrder> {

    static String TAG = "ShoppingCartOrder";

	public enum OperationStatus {
		CHECKED,		//用户选中
		UNCHECKED,		//用户取消选中
		TEMP,
        PLACED,
		PAID,
		FULFILLED
	}

	private String id;
	private String user_id;
	private String shopping_cart_id;
	private String product_option_id;
	/**
	 * Starts as an empty cart so that getParent and update have an object before setCart is
	 * called; fromObject never replaces it.
	 */
	private ShoppingCart cart = new ShoppingCart();
	private Product product = new Product();
	private ProductOption option;

	private int quantity;
	private double unit_price;
	/**
	 * Stays 0 until review succeeds, which sets it to 1; fromObject overwrites it with the server
	 * value.
	 */
	private int reviewed = 0;
	private OperationStatus operation_status;

	private Date create_time;
	private Date update_time;
    private Date place_time;
	private Date deliver_time;

	public ShoppingCartOrder() {}

	/**
	 * Copies only the id, title, icon and images; quantity, price, status and times keep their
	 * defaults, so the status is null.
	 */
	public ShoppingCartOrder(ObjectInterface object) {
		setId(object.getObjectId());
		getProduct().setName(object.getObjectTitle());
		getProduct().setIcon_code(object.getObjectIcon());
		getProduct().setImage_codes(object.getObjectImages());
	}

	public ShoppingCartOrder(JSONObject object) {
		fromObject(object);
	}

	@Override
	public G.ClassType getObjectType() {
		return G.ClassType.SHOPPING_CART_ORDER;
	}

	@Override
	public String getObjectId() {
		return id;
	}

	@Override
	public String getObjectTitle() {
		return getProduct().getName();
	}

	@Override
	public String getObjectIcon() {
		return getProduct().getIcon_code();
	}

	@Override
	public ArrayList<String> getObjectImages() {
		return getProduct().getImage_codes();
	}

	@Override
	public ObjectInterface getParent() {
		return cart;
	}

	@Override
	public ObjectInterface getChild() {
		return product;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getShopping_cart_id() {
		return shopping_cart_id;
	}

	public void setShopping_cart_id(String shopping_cart_id) {
		this.shopping_cart_id = shopping_cart_id;
	}

	public ShoppingCart getCart() {
		return cart;
	}

	public void setCart(ShoppingCart cart) {
		this.cart = cart;
	}

	public String getProduct_option_id() {
		return product_option_id;
	}

	public void setProduct_option_id(String product_option_id) {
		this.product_option_id = product_option_id;
	}

	public ProductOption getOption() {
		return option;
	}

	public void setOption(ProductOption option) {
		this.option = option;
	}

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public int getQuantity() {
		return quantity;
	}

	/**
	 * Appends a fixed unit suffix to the count; for example, 3 becomes "3" followed by that
	 * suffix.
	 */
	public String getQuantityString() {
		return String.valueOf(quantity) + "件";
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public double getUnit_price() {
		return unit_price;
	}

	public void setUnit_price(double unit_price) {
		this.unit_price = unit_price;
	}

	public int getReviewed() {
		return reviewed;
	}

	public void setReviewed(int reviewed) {
		this.reviewed = reviewed;
	}

	public OperationStatus getOperation_status() {
		return operation_status;
	}

	/**
	 * Only PAID and FULFILLED map to display strings from G.res; every other status, including
	 * PLACED, gives the empty string.
	 */
	public String getOperationStatus() {
		String string;
		switch (operation_status) {
			case CHECKED:
				string = "";
				break;
			case UNCHECKED:
				string = "";
				break;
			case TEMP:
				string = "";
				break;
			case PAID:
				string = G.res.getString(R.string.to_be_fulfilled);
				break;
			case FULFILLED:
				string = G.res.getString(R.string.fulfilled);
				break;
			default:
				string = "";
		}
		return string;
	}

	/**
	 * valueOf throws for an unknown or null name; the exception is logged and the previous status
	 * is kept, so a bad server value leaves the field unchanged (null on a fresh object).
	 */
	public void setOperation_status(String status) {
	    try {
	        operation_status = OperationStatus.valueOf(status);
        } catch (Exception e) {
	        Log.e(TAG, "setOperation_status ", e);
        }
	}

	public void setOperation_status(OperationStatus operation_status) {
		this.operation_status = operation_status;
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

	public Date getPlace_time() {
		return place_time;
	}

	public void setPlace_time(Date place_time) {
		this.place_time = place_time;
	}

	public Date getDeliver_time() {
		return deliver_time;
	}

	public void setDeliver_time(Date deliver_time) {
		this.deliver_time = deliver_time;
	}


	/**
	 * Reads every field through G.data and replaces product and option with new objects built from
	 * the nested product and product_option JSON. The cart object is not touched, even though
	 * shopping_cart_id is set.
	 */
	private void fromObject(JSONObject object) {
		setId(G.data.getString(object, "id"));
		setUser_id(G.data.getString(object, "user_id"));
		setShopping_cart_id(G.data.getString(object, "shopping_cart_id"));
		setProduct_option_id(G.data.getString(object, "product_option_id"));
		setProduct(new Product(G.data.getObject(object, "product")));
		setOption(new ProductOption(G.data.getObject(object, "product_option")));
		setQuantity(G.data.getInt(object, "quantity"));
		setReviewed(G.data.getInt(object, "reviewed"));
		setUnit_price(G.data.getDouble(object, "unit_price"));
		setOperation_status(G.data.getString(object, "operation_status"));
		setCreate_time(G.data.getTime(object, "create_time"));
		setUpdate_time(G.data.getTime(object, "update_time"));
		setPlace_time(G.data.getTime(object, "place_time"));
		setDeliver_time(G.data.getTime(object, "deliver_time"));
		Log.d(TAG, toString());
	}

	@Override
	public String toString() {
		return "ShoppingCartOrder{" +
				"id='" + id + '\'' +
				", shopping_cart_id='" + shopping_cart_id + '\'' +
				", product_option_id='" + product_option_id + '\'' +
				", operation_status=" + operation_status +
				'}';
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ShoppingCartOrder that = (ShoppingCartOrder) o;

		// True when both ids are null or both are equal strings. No other field counts, so two
		// orders with the same id are treated as the same entry in sets and maps.
		return !(id != null ? !id.equals(that.id) : that.id != null);

	}

	@Override
	public int hashCode() {
		return id != null ? id.hashCode() : 0;
	}

	@Override
	public int compareTo(@NonNull ShoppingCartOrder another) {
		// Negating the time comparison sorts newest first: an order with a later create_time
		// compares below an older one and comes earlier in a sorted list. create_time must be set
		// on both orders.
		return this == another ? 0 : -create_time.compareTo(another.create_time);
	}

	public void load(final Request.RequestCallback callback) {
		G.request.loadShoppingCartOrder(this, new Request.RequestCallback() {
			@Override
			public void onSuccess(JSONObject data) {
				// The response wraps the order under shopping_cart_order, and this object is
				// reparsed from it before the caller's callback runs.
				fromObject(G.data.getObject(data, "shopping_cart_order"));
				callback.onSuccess(data);
			}

			@Override
			public void onError(int code, String message) {
				callback.onError(code, message);
			}
		});
	}

	public void update(final Request.RequestCallback callback) {
		// Only CHECKED or UNCHECKED orders are sent; for any other status, including null, the
		// method returns without ever calling the callback.
		if (operation_status != OperationStatus.CHECKED && operation_status != OperationStatus.UNCHECKED)
			return;
		G.request.updateShoppingCartOrder(this, new Request.RequestCallback() {
			@Override
			public void onSuccess(JSONObject data) {
				// The response carries recalculated cart totals, which are copied into the parent
				// cart before the callback runs so its figures match the server.
				cart.setSubtotal(G.data.getDouble(data, "subtotal"));
				cart.setDelivery_fee(G.data.getDouble(data, "delivery_fee"));
				cart.setTotal(G.data.getDouble(data, "total"));
				callback.onSuccess(data);
			}

			@Override
			public void onError(int code, String message) {
				G.e("ShoppingCartOrder", code, message);
				callback.onError(code, message);
			}
		});
	}

	public void delete(final Request.RequestCallback callback) {
		G.request.deleteOrder(this, new Request.RequestCallback() {
			@Override
			public void onSuccess(JSONObject data) {
				callback.onSuccess(data);
			}

			@Override
			public void onError(int code, String message) {
				G.e("ShoppingCartOrder", code, message);
				callback.onError(code, message);
			}
		});
	}

	public void review(final String content, final int rating, final Request.RequestCallback callback) {
		G.request.createProductReview(this, content, rating, new Request.RequestCallback() {
			@Override
			public void onSuccess(JSONObject data) {
				// Marks the order reviewed locally only after the server accepts the review.
				setReviewed(1);
				callback.onSuccess(data);
			}

			@Override
			public void onError(int code, String message) {
				G.e("ShoppingCartOrder", code, message);
				callback.onError(code, message);
			}
		});
	}
}
