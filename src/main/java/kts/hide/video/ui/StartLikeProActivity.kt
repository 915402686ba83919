/*
 * Shows a subscription offer screen. onCreate reads and clears the first-start flag to pick which
 * exit control to show, starts a product query when none is cached, then collects two
 * BillingRepository flows while the screen is resumed. The product flow fills the price buttons
 * and trial text through showProductPrices, which also connects the continue button to
 * launchPurchase. The premium flow closes the screen once it emits true.
 */
package kts.hide.video.ui

import logging.Logger
import com.android.billingclient.api.ProductDetails
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import android.os.Bundle
import android.view.View
import kotlinx.coroutines.launch
import java.text.MessageFormat
import kts.hide.video.R
import kts.hide.video.utilscommon.BaseActivity
import kts.hide.video.utilscommon.MainApplication
import billing.BillingRepository
import billing.PriceFormatter
import databinding.ActivityStartLikeProBinding

class StartLikeProActivity : BaseActivity() {
    private lateinit var binding: ActivityStartLikeProBinding
    /**
     * Holds the first-start flag read in onCreate, not a purchase state, and decides which exit
     * control is visible.
     */
    private var isPremium = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStartLikeProBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbarTitle("")
        isPremium =
            MainApplication.get(applicationContext)
                .getSettings().isFirstStart()
        // Reading and then clearing the flag means only the first launch gets the first-start
        // layout; every later launch reads false.
        isPremium =
            if(isPremium) {
                // The flag is shown once, then cleared
                MainApplication.get(applicationContext)
                    .getSettings().setFirstStart(false)
                true
            } else{
                false
            }
        // Exactly one exit is visible: on first start startBasic is shown, otherwise ivClose.
        binding.ivClose.visibility =  if (isPremium) View.GONE else View.VISIBLE
        binding.ivClose.setOnClickListener { view: View ->
            onCloseClicked(view)
        }
        binding.startBasic.visibility =  if (isPremium) View.VISIBLE else View.GONE
        binding.startBasic.setOnClickListener { view: View ->
            onBasicClicked(view)
        }
        // Skips the query when products are already cached or a query is running, so reopening the
        // screen does not send a duplicate request.
        if (BillingRepository.productDetailsFlow.value.isEmpty() && !BillingRepository.isQueryInProgress()) {
            BillingRepository.queryProductDetails()
        }
        lifecycleScope.launch {
            // Both collectors run only while the screen is resumed; they are cancelled on pause
            // and restarted on resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    BillingRepository.productDetailsFlow.collect { productDetails ->
                        if (productDetails.isNotEmpty()) {
                            // A list with exactly one product leaves the price views unchanged.
                            if (productDetails.size > 1) {
                                Logger.debug("Product Details: ${productDetails.size} $productDetails")
                                showProductPrices(productDetails)
                            }
                        }
                    }
                }
                launch {
                    BillingRepository.premiumStateFlow.collect { isPremium ->
                        Logger.info("Is Premium: $isPremium")
                        if (isPremium) {
                            finish()
                        }
                    }
                }

            }
        }
    }

    private fun showProductPrices(productDetails: List<ProductDetails>) {
        binding.startLikeProPriceText.visibility = View.GONE
        binding.startLikeProOldPrice.visibility = View.GONE
        binding.radioGroup.visibility = View.VISIBLE

        // A missing monthly product hides its button; a product whose formatted price is empty
        // keeps the button but leaves its text and checked state as they were.
        val monthlyPrice =  BillingRepository.monthlyProductDetails(productDetails)
        if (monthlyPrice != null) {
            val price = PriceFormatter.format(monthlyPrice,applicationContext)
            if(price.isNotEmpty()){
                binding.rbMonthly.text = price
                binding.rbMonthly.isChecked = true
            }
        }
        else
        {
            binding.rbMonthly.visibility = View.GONE
        }
        val yearlyPrice =  BillingRepository.yearlyProductDetails(productDetails)
        if (yearlyPrice != null) {
            val price = PriceFormatter.format(yearlyPrice,applicationContext)
            if(price.isNotEmpty()) {
                binding.rbYearly.text = price
                // When both prices are present, rbYearly is checked after rbMonthly.
                binding.rbYearly.isChecked = true
            }
        }
        else
        {
            binding.rbYearly.visibility = View.GONE
        }
        val days = BillingRepository.trialDays(productDetails)
        // The trial length fills the template's placeholder as a string, so 7 days is inserted as
        // "7".
        val message = MessageFormat.format(getString(R.string.subscription_auto_review_text), days.toString())
        binding.tvAutoReview.text = message
        binding.btnContinue.setOnClickListener { view: View ->
            val selectedProduct = if (binding.rbYearly.isChecked) yearlyPrice else monthlyPrice
            if(selectedProduct != null){
                BillingRepository.launchPurchase(selectedProduct,this@StartLikeProActivity)
            }
            else{
                // When the chosen product is null, for example rbYearly is unchecked and there is
                // no monthly product, the first fetched product is bought instead.
                BillingRepository.launchPurchase(productDetails[0],this@StartLikeProActivity)
            }
        }
    }

    private fun onCloseClicked(v: View) {
        c().c()
    }
    private fun onBasicClicked(v: View) {
        // Leaves the screen without starting a purchase.
        finish()
    }
}
