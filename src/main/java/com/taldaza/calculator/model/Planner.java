/*
 * Holds one record as 55 private String values, each read and written through its own public
 * getter and setter. The accessors do no checks, conversion or derived work. No constructor is
 * declared, so the implicit no-argument one leaves every field null until its setter runs. Fields
 * never affect one another, so callers set what they need in any order and read back exactly the
 * reference they stored.
 */
package com.taldaza.calculator.model;

/**
 * Neither equals nor hashCode is overridden, so two instances holding the same values are still
 * unequal and hash differently. Comparing records, or using them as map keys, must go field by
 * field.
 */
public class Planner {
    /**
     * The fields are declared in ASCII order of their names; for example LoginEmail comes before
     * Login_Mobile because 'E' sorts below '_'. Every value is a String, including ones named as
     * counts, dates or flags. Nothing here parses them, so a malformed value is stored and
     * returned as given.
     */
    private String ActiveCode;
    private String ActiveDate;
    private String ActiveStatus;
    private String ActiveStatusDesc;
    private String Address;
    /**
     * The amount and count fields hold text, so comparing them directly as strings orders them by
     * character. For example "9" sorts above "10", so parse them before any numeric comparison.
     */
    private String AnswerAmount;
    private String Birthday;
    private String City;
    private String Company;
    private String CompanyId;
    private String ContactCode;
    private String Country;
    /**
     * None of the date fields enforce a format. Two date strings compare in time order only if
     * both use the same zero-padded, year-first layout, and nothing here guarantees that.
     */
    private String CreateDate;
    private String Education;
    private String Email;
    private String FaxNumber;
    private String Gender;
    /**
     * GenderDesc is kept apart from Gender, and ActiveStatusDesc apart from ActiveStatus. Setting
     * one never updates the other, so a caller that changes a code must also set its description.
     */
    private String GenderDesc;
    private String HasModelData;
    private String Id;
    private String Industry;
    /**
     * IndustryId is stored apart from Industry, and CompanyId apart from Company. Nothing ties an
     * id to its text, so they can disagree if only one is set.
     */
    private String IndustryId;
    private String LastLoginDate;
    private String LastNameFirst;
    private String LastUpdateDate;
    private String LoginCount;
    private String LoginEmail;
    /**
     * The underscore in this name carries into its accessors, getLogin_Mobile and setLogin_Mobile.
     * Any code that finds properties by accessor name must use that exact spelling.
     */
    private String Login_Mobile;
    private String LogoName;
    private String LogoVersion;
    private String MobilePhone;
    private String NameSpelling;
    private String OfficePhone;
    private String OfficialEndDate;
    private String OfficialStartDate;
    private String Password;
    private String PasswordCodeDate;
    private String PhotoAudit;
    private String PhotoUrl;
    private String PlannerUuid;
    private String PraiseAmount;
    private String ProfessionalCertification;
    private String ProfessionalTitle;
    private String Province;
    private String RealName;
    private String RealNameFirst;
    private String Reason;
    private String ResetPasswordCode;
    private String Role;
    private String Specialty;
    private String TrialEndDate;
    private String TrialStartDate;
    private String UpdateCount;
    private String WorkExperience;
    private String ZipCode;

    /**
     * The accessors follow neither field order nor any other order. Each of the 55 fields has
     * exactly one getter and one setter, so adding a field means adding both.
     */
    public String getWorkExperience() {
        return WorkExperience;
    }

    /**
     * The parameter differs from the field only in its first letter's case, so the plain
     * assignment reaches the field. If the parameter were renamed to match the field exactly, the
     * line would assign the parameter to itself and the field would stay unchanged.
     */
    public void setWorkExperience(String workExperience) {
        WorkExperience = workExperience;
    }

    public String getOfficialEndDate() {
        return OfficialEndDate;
    }

    public void setOfficialEndDate(String officialEndDate) {
        OfficialEndDate = officialEndDate;
    }

    public String getHasModelData() {
        return HasModelData;
    }

    public void setHasModelData(String hasModelData) {
        HasModelData = hasModelData;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public String getActiveCode() {
        return ActiveCode;
    }

    public void setActiveCode(String activeCode) {
        ActiveCode = activeCode;
    }

    public String getLastNameFirst() {
        return LastNameFirst;
    }

    public void setLastNameFirst(String lastNameFirst) {
        LastNameFirst = lastNameFirst;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getLogoVersion() {
        return LogoVersion;
    }

    public void setLogoVersion(String logoVersion) {
        LogoVersion = logoVersion;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getContactCode() {
        return ContactCode;
    }

    public void setContactCode(String contactCode) {
        ContactCode = contactCode;
    }

    public String getResetPasswordCode() {
        return ResetPasswordCode;
    }

    public void setResetPasswordCode(String resetPasswordCode) {
        ResetPasswordCode = resetPasswordCode;
    }

    public String getLastUpdateDate() {
        return LastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        LastUpdateDate = lastUpdateDate;
    }

    public String getIndustryId() {
        return IndustryId;
    }

    public void setIndustryId(String industryId) {
        IndustryId = industryId;
    }

    public String getActiveStatusDesc() {
        return ActiveStatusDesc;
    }

    public void setActiveStatusDesc(String activeStatusDesc) {
        ActiveStatusDesc = activeStatusDesc;
    }

    public String getPasswordCodeDate() {
        return PasswordCodeDate;
    }

    public void setPasswordCodeDate(String passwordCodeDate) {
        PasswordCodeDate = passwordCodeDate;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getSpecialty() {
        return Specialty;
    }

    public void setSpecialty(String specialty) {
        Specialty = specialty;
    }

    public String getRealNameFirst() {
        return RealNameFirst;
    }

    public void setRealNameFirst(String realNameFirst) {
        RealNameFirst = realNameFirst;
    }

    public String getPraiseAmount() {
        return PraiseAmount;
    }

    public void setPraiseAmount(String praiseAmount) {
        PraiseAmount = praiseAmount;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getProfessionalCertification() {
        return ProfessionalCertification;
    }

    public void setProfessionalCertification(String professionalCertification) {
        ProfessionalCertification = professionalCertification;
    }

    /**
     * Id and PlannerUuid are separate values with no link enforced between them. Setting one
     * leaves the other as it was, including null.
     */
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getPlannerUuid() {
        return PlannerUuid;
    }

    public void setPlannerUuid(String plannerUuid) {
        PlannerUuid = plannerUuid;
    }

    public String getIndustry() {
        return Industry;
    }

    public void setIndustry(String industry) {
        Industry = industry;
    }

    public String getUpdateCount() {
        return UpdateCount;
    }

    public void setUpdateCount(String updateCount) {
        UpdateCount = updateCount;
    }

    public String getOfficialStartDate() {
        return OfficialStartDate;
    }

    public void setOfficialStartDate(String officialStartDate) {
        OfficialStartDate = officialStartDate;
    }

    public String getPassword() {
        return Password;
    }

    /**
     * Like every setter, this one accepts null or an empty string and stores it as given.
     */
    public void setPassword(String password) {
        Password = password;
    }

    public String getLogoName() {
        return LogoName;
    }

    public void setLogoName(String logoName) {
        LogoName = logoName;
    }

    public String getTrialStartDate() {
        return TrialStartDate;
    }

    public void setTrialStartDate(String trialStartDate) {
        TrialStartDate = trialStartDate;
    }

    public String getLogin_Mobile() {
        return Login_Mobile;
    }

    public void setLogin_Mobile(String login_Mobile) {
        Login_Mobile = login_Mobile;
    }

    public String getLastLoginDate() {
        return LastLoginDate;
    }

    public void setLastLoginDate(String lastLoginDate) {
        LastLoginDate = lastLoginDate;
    }

    public String getAnswerAmount() {
        return AnswerAmount;
    }

    public void setAnswerAmount(String answerAmount) {
        AnswerAmount = answerAmount;
    }

    public String getActiveStatus() {
        return ActiveStatus;
    }

    public void setActiveStatus(String activeStatus) {
        ActiveStatus = activeStatus;
    }

    public String getFaxNumber() {
        return FaxNumber;
    }

    public void setFaxNumber(String faxNumber) {
        FaxNumber = faxNumber;
    }

    public String getTrialEndDate() {
        return TrialEndDate;
    }

    public void setTrialEndDate(String trialEndDate) {
        TrialEndDate = trialEndDate;
    }

    public String getLoginEmail() {
        return LoginEmail;
    }

    public void setLoginEmail(String loginEmail) {
        LoginEmail = loginEmail;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        PhotoUrl = photoUrl;
    }

    public String getActiveDate() {
        return ActiveDate;
    }

    public void setActiveDate(String activeDate) {
        ActiveDate = activeDate;
    }

    public String getGenderDesc() {
        return GenderDesc;
    }

    public void setGenderDesc(String genderDesc) {
        GenderDesc = genderDesc;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getProfessionalTitle() {
        return ProfessionalTitle;
    }

    public void setProfessionalTitle(String professionalTitle) {
        ProfessionalTitle = professionalTitle;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getLoginCount() {
        return LoginCount;
    }

    public void setLoginCount(String loginCount) {
        LoginCount = loginCount;
    }

    public String getEducation() {
        return Education;
    }

    public void setEducation(String education) {
        Education = education;
    }

    public String getOfficePhone() {
        return OfficePhone;
    }

    public void setOfficePhone(String officePhone) {
        OfficePhone = officePhone;
    }

    public String getPhotoAudit() {
        return PhotoAudit;
    }

    public void setPhotoAudit(String photoAudit) {
        PhotoAudit = photoAudit;
    }

    public String getNameSpelling() {
        return NameSpelling;
    }

    public void setNameSpelling(String nameSpelling) {
        NameSpelling = nameSpelling;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getRole() {
        return Role;
    }

    public void setRole(String role) {
        Role = role;
    }
}
