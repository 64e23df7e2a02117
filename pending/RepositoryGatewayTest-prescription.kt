// To go into src/test/java/cn/daltevik/wentangdoctor/mvvm/repo/impl/RepositoryGatewayTest.kt once PrescriptionRepository
// (group 1 of the circle) compiles.
    @Test
    fun prescriptionTypeOfAGroupIsReadIntoItsBean() {
        answer("""{"ok":true,"result":{"advisoryId":9,"imGroupId":42,"latestStatus":1,"countdownTime":60000,"consultType":2}}""")

        val bean = PrescriptionRepository.getPrescriptionType(42L).blockingFirst().get()!!

        assertEquals(9L, bean.advisoryId)
        assertEquals(1, bean.latestStatus)
        assertEquals(60000L, bean.countdownTime)
        assertEquals(2, bean.consultType)
        assertNull(bean.waitingTime)
        val sent = request()
        assertEquals("/api/consult/3.0/get_latest_advisory_info", sent.requestUrl!!.encodedPath)
        assertEquals("42", sent.requestUrl!!.queryParameter("imGroupId"))
    }

