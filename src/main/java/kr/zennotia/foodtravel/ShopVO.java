/*
 * Holds a food image URL, a food page URL and a shop id. toString joins the two URLs with a colon
 * and leaves out the id, so "a.png" and "b.html" give "a.png:b.html".
 */
package kr.zennotia.foodtravel;

public class ShopVO
{
    private String foodImgUrl = "";
    private String foodUrl = "";
    
    private int shopId = 0;
    
    public ShopVO(String pFoodImgUrl, String pFoodUrl, int pShopId){
        this.foodImgUrl = pFoodImgUrl;
        this.foodUrl = pFoodUrl;
        this.shopId = pShopId;
    }

    public String getFoodImgUrl()
    {
        return foodImgUrl;
    }

    public void setFoodImgUrl(String foodImgUrl)
    {
        this.foodImgUrl = foodImgUrl;
    }

    public String getFoodUrl()
    {
        return foodUrl;
    }

    public void setFoodUrl(String foodUrl)
    {
        this.foodUrl = foodUrl;
    }
    
    public int getShopId()
    {
        return shopId;
    }

    public void setShopId(int shopId)
    {
        this.shopId = shopId;
    }

    @Override
    public String toString()
    {
        return this.foodImgUrl+":"+this.foodUrl;
    }
    
}
