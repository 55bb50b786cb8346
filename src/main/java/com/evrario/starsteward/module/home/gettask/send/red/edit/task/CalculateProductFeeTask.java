/*
 * Builds the request body for the product fee calculation call, whose response type is
 * ApiResponse<CalculateFeeParentModel> as fixed by the BaseSFTask type arguments. RequestParam can
 * be filled field by field through the first constructor, or derived from a
 * SendRedExpressInfoModel through the second, which flattens sender, receiver, weight and cargo
 * data into plain strings. All fields are final and set once by a constructor, and getPath fixes
 * the endpoint the request goes to.
 */
package com.evrario.starsteward.module.home.gettask.send.red.edit.task;

import kotlin.jvm.internal.Intrinsics;

import com.evrario.starsteward.module.home.gettask.send.red.edit.model.CalculateFeeParentModel;
import com.evrario.starsteward.module.home.gettask.send.red.scan.model.CargoInfoModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.PayMethod;
import com.evrario.starsteward.module.home.gettask.send.red.scan.model.ReceiverPerson;
import com.evrario.starsteward.module.home.gettask.send.red.scan.model.SendPerson;
import com.evrario.starsteward.module.home.gettask.send.red.scan.model.SendRedExpressInfoModel;
import com.evrario.starsteward.module.home.gettask.send.red.scan.model.ServiceModel;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import java.util.List;

/**
 * Network task that posts a RequestParam to the fee endpoint and yields a CalculateFeeParentModel
 * wrapped in a ApiResponse.
 */
public final class CalculateProductFeeTask extends BaseSFTask<CalculateProductFeeTask.RequestParam, ApiResponse<CalculateFeeParentModel>> {

    /**
     * After either constructor, all ten String fields are non-null. insured_declared_value and
     * service_list can still be null, because neither constructor checks them.
     */
    public static final class RequestParam extends BaseRequestModel {

        private final String express_id;

        private final String originate_city_code;

        private final String originate_location_code;

        private final String destination_city_code;

        private final String destination_location_code;

        private final String product_code;

        /**
         * Boxed, so a null declared value is stored as given; neither constructor substitutes a
         * default for it.
         */
        private final Integer insured_declared_value;

        private final List<ServiceModel> service_list;
        /**
         * In the model constructor this is PayMethod.getValue(), so the request carries the
         * numeric value rather than the PayMethod object.
         */
        private final int pay_method;
        /**
         * Kept as text; the model constructor turns an Integer weight such as 5 into "5" and a
         * missing weight into "".
         */
        private final String weight;
        private final String originate_address;
        private final String destination_address;
        /**
         * Holds all cargo details as one string; the model constructor fills it with the output of
         * CargoInfoModel.Companion.toJson.
         */
        private final String cargo_info;

        /**
         * Every String argument must be non-null, and a null one fails at its check before any
         * field is assigned. insuredDeclaredValue and serviceList are accepted as null.
         */
        public RequestParam(String expressId, String originateCityCode, String originateLocationCode, String destinationCityCode, String destinationLocationCode, String productCode, Integer insuredDeclaredValue, List<ServiceModel> serviceList, int payMethod, String weight, String originateAddress, String destinationAddress, String cargoInfo) {
            Intrinsics.checkNotNullParameter(expressId, "express_id");
            Intrinsics.checkNotNullParameter(originateCityCode, "originate_city_code");
            Intrinsics.checkNotNullParameter(originateLocationCode, "originate_location_code");
            Intrinsics.checkNotNullParameter(destinationCityCode, "destination_city_code");
            Intrinsics.checkNotNullParameter(destinationLocationCode, "destination_location_code");
            Intrinsics.checkNotNullParameter(productCode, "product_code");
            Intrinsics.checkNotNullParameter(weight, "weight");
            Intrinsics.checkNotNullParameter(originateAddress, "originate_address");
            Intrinsics.checkNotNullParameter(destinationAddress, "destination_address");
            Intrinsics.checkNotNullParameter(cargoInfo, "cargo_info");
            this.express_id = expressId;
            this.originate_city_code = originateCityCode;
            this.originate_location_code = originateLocationCode;
            this.destination_city_code = destinationCityCode;
            this.destination_location_code = destinationLocationCode;
            this.product_code = productCode;
            this.insured_declared_value = insuredDeclaredValue;
            this.service_list = serviceList;
            this.pay_method = payMethod;
            this.weight = weight;
            this.originate_address = originateAddress;
            this.destination_address = destinationAddress;
            this.cargo_info = cargoInfo;
        }

        public final String getCargo_info() {
            return this.cargo_info;
        }

        public final String getDestination_address() {
            return this.destination_address;
        }

        public final String getDestination_city_code() {
            return this.destination_city_code;
        }

        public final String getDestination_location_code() {
            return this.destination_location_code;
        }

        public final String getExpress_id() {
            return this.express_id;
        }

        public final Integer getInsured_declared_value() {
            return this.insured_declared_value;
        }

        public final String getOriginate_address() {
            return this.originate_address;
        }

        public final String getOriginate_city_code() {
            return this.originate_city_code;
        }

        public final String getOriginate_location_code() {
            return this.originate_location_code;
        }

        @Override
        public String getPath() {
            // Fixed endpoint path for this request, returned whatever the field values are.
            return "/app/send/calculateproductfee";
        }

        public final int getPay_method() {
            return this.pay_method;
        }

        public final String getProduct_code() {
            return this.product_code;
        }

        public final List<ServiceModel> getService_list() {
            return this.service_list;
        }

        public final String getWeight() {
            return this.weight;
        }

        // Values missing from the model are sent as empty strings
        public RequestParam(SendRedExpressInfoModel model, String productCode, Integer insuredDeclaredValue, List<ServiceModel> serviceList, PayMethod payMethod) {
            // Only model, productCode and payMethod are required here; every other value is read
            // from the model with a fallback at each step.
            Intrinsics.checkNotNullParameter(model, "model");
            Intrinsics.checkNotNullParameter(productCode, "product_code");
            Intrinsics.checkNotNullParameter(payMethod, "payMethod");
            String expressId = model.getExpressId();
            if (expressId == null) {
                expressId = "";
            }
            SendPerson sendPerson = model.getSendPerson();
            String originateCityCode;
            // Both a missing SendPerson and a sender without a city code yield "", so a model with
            // no sender still produces a request whose string fields are all set.
            if (sendPerson == null || (originateCityCode = sendPerson.getOriginateCityCode()) == null) {
                originateCityCode = "";
            }
            SendPerson sendPerson2 = model.getSendPerson();
            String originateCountyCode;
            // The county code is what goes into originate_location_code, so the location fields of
            // this request carry county codes.
            if (sendPerson2 == null || (originateCountyCode = sendPerson2.getOriginateCountyCode()) == null) {
                originateCountyCode = "";
            }
            ReceiverPerson receivePerson = model.getReceivePerson();
            String destinationCityCode;
            if (receivePerson == null || (destinationCityCode = receivePerson.getDestinationCityCode()) == null) {
                destinationCityCode = "";
            }
            ReceiverPerson receivePerson2 = model.getReceivePerson();
            String destinationCountyCode;
            // As on the sender side, the receiver's county code becomes destination_location_code.
            if (receivePerson2 == null || (destinationCountyCode = receivePerson2.getDestinationCountyCode()) == null) {
                destinationCountyCode = "";
            }
            int payMethodValue = payMethod.getValue();
            Integer weight = model.getWeight();
            // Example: weight 12 becomes "12"; a null weight becomes "", which still keeps the
            // weight field non-null.
            String weightText = weight != null ? String.valueOf(weight.intValue()) : "";
            SendPerson sendPerson3 = model.getSendPerson();
            String originateAddress;
            if (sendPerson3 == null || (originateAddress = sendPerson3.getOriginateAddress()) == null) {
                originateAddress = "";
            }
            ReceiverPerson receivePerson3 = model.getReceivePerson();
            String destinationAddress;
            if (receivePerson3 == null || (destinationAddress = receivePerson3.getDestinationAddress()) == null) {
                destinationAddress = "";
            }
            // The toJson result is checked for null only at the cargo_info assignment below.
            String cargoInfo = CargoInfoModel.Companion.toJson(model.getCargoInfo());
            this.express_id = expressId;
            this.originate_city_code = originateCityCode;
            this.originate_location_code = originateCountyCode;
            this.destination_city_code = destinationCityCode;
            this.destination_location_code = destinationCountyCode;
            this.product_code = productCode;
            // These two pass through without any fallback, so unlike the string fields they stay
            // null when the caller passes null.
            this.insured_declared_value = insuredDeclaredValue;
            this.service_list = serviceList;
            this.pay_method = payMethodValue;
            this.weight = weightText;
            this.originate_address = originateAddress;
            this.destination_address = destinationAddress;
            this.cargo_info = cargoInfo != null ? cargoInfo : "";
        }
    }
}
