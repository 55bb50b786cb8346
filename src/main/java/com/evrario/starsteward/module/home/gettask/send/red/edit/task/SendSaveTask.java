/*
 * Builds the request that saves an edited send order, posted to the path from getPath, with a
 * response typed ApiResponse<SendSaveModel>. RequestParam holds as final fields the appointment
 * and express identifiers, weight, insurance amounts, freight, payment method, product, both
 * parties, services and cargo. The full constructor sets them once. The second constructor only
 * decides whether the service list is kept before delegating to the full one.
 */
package com.evrario.starsteward.module.home.gettask.send.red.edit.task;

import c.x.d.h;
import c.x.d.o;

import com.evrario.starsteward.module.home.gettask.send.red.scan.model.ServiceModel;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import java.util.List;

/**
 * Network task that saves the edited send order and returns a SendSaveModel wrapped in a
 * ApiResponse.
 */
public final class SendSaveTask extends BaseSFTask<SendSaveTask.RequestParam, ApiResponse<SendSaveModel>> {

    public static final class RequestParam extends BaseRequestModel {

        private final String appointmentNo;

        private final String expressId;

        private final String weight;

        /**
         * A primitive int, so unlike the Integer declared value of the fee request it cannot be
         * absent; callers must supply a number.
         */
        private final int insuredDeclaredValue;

        private final int insuredFee;

        /**
         * Stored as a String, whereas the fee calculation request sends pay_method as an int.
         */
        private final String payMethod;

        private final String productCode;

        private final String consignor;
        private final String addressee;
        /**
         * The only reference field not handed to o.c in the constructor, and the mask constructor
         * can set it to null.
         */
        private final List<ServiceModel> serviceList;
        private final String cargoInfo;
        /**
         * Like the two insurance amounts, a plain int that is stored unchanged.
         */
        private final int freight;

        public RequestParam(String appointmentNo, String expressId, String weight, int insuredDeclaredValue, int insuredFee, String payMethod, String productCode, String consignor, String addressee, List<ServiceModel> serviceList, String cargoInfo, int freight) {
            o.c(appointmentNo, "appointmentNo");
            o.c(expressId, "expressId");
            o.c(weight, "weight");
            o.c(payMethod, "payMethod");
            o.c(productCode, "productCode");
            o.c(consignor, "consignor");
            o.c(addressee, "addressee");
            o.c(cargoInfo, "cargoInfo");
            this.appointmentNo = appointmentNo;
            this.expressId = expressId;
            this.weight = weight;
            this.insuredDeclaredValue = insuredDeclaredValue;
            this.insuredFee = insuredFee;
            this.payMethod = payMethod;
            this.productCode = productCode;
            this.consignor = consignor;
            this.addressee = addressee;
            this.serviceList = serviceList;
            this.cargoInfo = cargoInfo;
            this.freight = freight;
        }

        // Default-argument constructor: bit 0x200 of the mask leaves the service list null
        public RequestParam(String appointmentNo, String expressId, String weight, int insuredDeclaredValue, int insuredFee, String payMethod, String productCode, String consignor, String addressee, List list, String cargoInfo, int freight, int mask, h marker) {
            // Example: a mask of 512, or one combining 0x200 with other bits such as 515, discards
            // list and stores null; a mask of 0 keeps list. No other mask bit changes any
            // argument, so the remaining values pass through as given.
            this(appointmentNo, expressId, weight, insuredDeclaredValue, insuredFee, payMethod, productCode, consignor, addressee, (mask & 512) != 0 ? null : list, cargoInfo, freight);
        }

        public final String getAddressee() {
            return this.addressee;
        }

        public final String getAppointmentNo() {
            return this.appointmentNo;
        }

        public final String getCargoInfo() {
            return this.cargoInfo;
        }

        public final String getConsignor() {
            return this.consignor;
        }

        public final String getExpressId() {
            return this.expressId;
        }

        public final int getFreight() {
            return this.freight;
        }

        public final int getInsuredDeclaredValue() {
            return this.insuredDeclaredValue;
        }

        public final int getInsuredFee() {
            return this.insuredFee;
        }

        @Override
        public String getPath() {
            // Fixed endpoint path for the save request, independent of the field values.
            return "/app/send/save";
        }

        public final String getPayMethod() {
            return this.payMethod;
        }

        public final String getProductCode() {
            return this.productCode;
        }

        public final List<ServiceModel> getServiceList() {
            return this.serviceList;
        }

        public final String getWeight() {
            return this.weight;
        }
    }
}
