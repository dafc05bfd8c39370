/*
 * Holds the filters and sort choice for a product listing and turns them into what callers need:
 * request strings from getSortBy and getSortOrder, a screen title from getTitle, and a Comparator
 * that orders Product objects in memory. A zero id, a zero flag or an empty keyword means that
 * filter is not set. Callers change the public fields directly, and setSorting returns the same
 * instance so it can be chained after a constructor. The copy constructor gives a separate
 * criteria that can be changed without touching the original.
 */
package com.obraren.yes.qqb.product;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;

import java.util.Comparator;

public class Criteria {
    public int product_category_id = 0;
    public int product_collection_id = 0;
    public int is_new = 0;
    public int is_import = 0;
    public int is_highend = 0;
    public String keyword = "";
    /**
     * Default sorting puts the most sales first; the six-argument constructor keeps this default.
     */
    public SortBy sortBy = Criteria.SortBy.SALES;
    public SortOrder sortOrder = SortOrder.DESC;

    public Criteria(){}

    public Criteria(int product_category_id, int product_collection_id, int is_new, int is_import, int is_highend, String keyword) {
        this.product_category_id = product_category_id;
        this.product_collection_id = product_collection_id;
        this.is_new = is_new;
        this.is_import = is_import;
        this.is_highend = is_highend;
        this.keyword = keyword;
    }

    /**
     * Copies all eight fields, sorting included, so the copy can be re-filtered or re-sorted on
     * its own.
     */
    public Criteria(Criteria another) {
        this.product_category_id = another.product_category_id;
        this.product_collection_id = another.product_collection_id;
        this.is_new = another.is_new;
        this.is_import = another.is_import;
        this.is_highend = another.is_highend;
        this.keyword = another.keyword;

        this.sortBy = another.sortBy;
        this.sortOrder = another.sortOrder;
    }

    public Criteria setSorting(SortBy sortBy, SortOrder sortOrder) {
        this.sortBy = sortBy;
        this.sortOrder = sortOrder;
        return this;
    }

    /**
     * Returns the lowercase name of the sort key, for example PRICE gives "price".
     */
    public String getSortBy() {
        String by = "";
        switch (sortBy) {
            case SALES: by = "sales";break;
            case PRICE: by = "price";break;
            case TIME: by = "time";break;
            case RATING: by = "rating";break;
        }
        return by;
    }

    public String getSortOrder() {
        return sortOrder == SortOrder.DESC ? "DESC" : "ASC" ;
    }

    @Override
    public String toString() {
        return "Criteria{" +
                "product_category_id=" + product_category_id +
                ", product_collection_id=" + product_collection_id +
                ", is_new=" + is_new +
                ", is_import=" + is_import +
                ", is_highend=" + is_highend +
                ", keyword='" + keyword + '\'' +
                '}';
    }

    /**
     * Picks the first filter that is set, in this order: category, collection, new, imported,
     * high-end, keyword, and otherwise uses a generic title. A criteria with both a category and a
     * keyword is therefore titled by the category name.
     */
    public String getTitle() {
        String string;

        if (product_category_id != 0) {
            string = G.data.getProductCategory(product_category_id).getName();
        } else if (product_collection_id != 0) {
            string = G.data.getProductCollection(product_collection_id).getName();
        } else if (is_new == 1) {
            string = G.res.getString(R.string.new_arrivals);
        } else if (is_import == 1) {
            string = G.res.getString(R.string.imported);
        } else if (is_highend == 1) {
            string = G.res.getString(R.string.highend);
        } else if (!keyword.equals("")) {
            string = keyword;
        } else {
            string = G.res.getString(R.string.title_products_view);
        }

        return string;
    }

    public Comparator<Product> getComparator() {
        return new Comparator<Product>() {
            @Override
            public int compare(Product lhs, Product rhs) {
                // Reads sortBy and sortOrder on every comparison, so a later setSorting changes
                // how an already returned comparator orders items. step flips the sign for DESC:
                // sales of 8 against 5 give 3, times -1 is -3, so the 8-sale product comes first.
                int step = sortOrder == SortOrder.DESC ? -1 : 1;
                int result = 0;
                switch (sortBy) {
                    case SALES:
                        result = step * (lhs.getTotal_sales_count() - rhs.getTotal_sales_count());
                        break;
                    case PRICE:
                        result = step * lhs.getDiscounted_price().compareTo(rhs.getDiscounted_price());
                        break;
                    case TIME:
                        result = step * lhs.getCreate_time().compareTo(rhs.getCreate_time());
                        break;
                    case RATING:
                        result = step * lhs.getReview_average_rating().compareTo(rhs.getReview_average_rating());
                        break;
                    default:
                        result = step * (lhs.getTotal_sales_count() - rhs.getTotal_sales_count());
                        break;
                }
                return result;
            }
        };
    }

    /**
     * Package-private, so only code in this package can name a sort choice to pass to setSorting.
     */
    enum SortBy {
        SALES, PRICE, TIME, RATING
    }

    enum SortOrder {
        DESC, ASC
    }
}
