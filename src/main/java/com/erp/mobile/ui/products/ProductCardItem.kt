/*
 * Draws a rounded card that shows a product's Code 128 barcode image, its QR code image, or both,
 * each under a label and above its raw value in monospace text. Two flags passed to the
 * constructor decide which sections appear. Each image comes from a URL built by URL-encoding the
 * product's barcode or qrCode into a query for a remote image-generation service, and Coil's
 * AsyncImage loads it in the background. Each flag may only be true when the matching product
 * field is non-null.
 */
package com.erp.mobile.ui.products

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.erp.mobile.R
import com.erp.mobile.data.remote.dto.ProductDto
import java.net.URLEncoder

// List item of the product detail screen showing the product's barcode and QR code images.
internal class ProductCardItem(
    private val showBarcode: Boolean,
    private val product: ProductDto,
    private val showQr: Boolean,
) {
        /**
         * As an operator, an instance can be called with function-call syntax, taking the
         * LazyItemScope of the list item it renders.
         */
        @Composable
        operator fun invoke(scope: LazyItemScope) {
            Card(shape = RoundedCornerShape(16.dp)) {
                Column(
                    Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        stringResource(R.string.pdt_codes),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // Leaves an 8dp gap between the header and the first section shown; if both
                    // flags are false, the card holds only the header.
                    Spacer(Modifier.height(8.dp))
                    if (showBarcode) {
                        Text(
                            stringResource(R.string.pdt_barcode),
                            style = MaterialTheme.typography.labelSmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        // Throws a NullPointerException when showBarcode is true but barcode is
                        // null. URLEncoder uses form encoding, so "AB 12/3" becomes "AB+12%2F3".
                        val barcodeUrl = "https://barcodeapi.org/api/code128/${URLEncoder.encode(product.barcode!!, "UTF-8")}"
                        // The image fills the card's width at a fixed 80dp height and stays blank
                        // until the download finishes.
                        AsyncImage(
                            model = barcodeUrl,
                            contentDescription = "Barcode",
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(80.dp)
                                .padding(vertical = 4.dp),
                        )
                        // The earlier !! smart-casts barcode to non-null, so no second check is
                        // needed here.
                        Text(
                            product.barcode,
                            style = MaterialTheme.typography.labelSmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontFamily = FontFamily.Monospace,
                        )
                        // This spacer sits inside the barcode branch, so it separates the two
                        // sections only when both are shown and leaves no trailing gap.
                        Spacer(Modifier.height(12.dp))
                    }
                    if (showQr) {
                        Text(
                            stringResource(R.string.pdt_qr),
                            style = MaterialTheme.typography.labelSmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        // Requests a 180x180 pixel image to match the 180.dp box below; like the
                        // barcode, it throws if qrCode is null.
                        val qrUrl = "https://api.qrserver.com/v1/create-qr-code/?size=180x180&data=${URLEncoder.encode(product.qrCode!!, "UTF-8")}"
                        AsyncImage(
                            model = qrUrl,
                            contentDescription = "QR code",
                            modifier = Modifier
                                .size(180.dp)
                                .padding(vertical = 4.dp),
                        )
                        // qrCode is smart-cast to non-null by the !! above.
                        Text(
                            product.qrCode,
                            style = MaterialTheme.typography.labelSmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontFamily = FontFamily.Monospace,
                        )
                    }
                }
            }
        }
    }
